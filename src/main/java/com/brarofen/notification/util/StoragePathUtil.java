/*
 * Resolves writable folders: getAppDirectory picks a folder under external storage, or the
 * internal files directory when no SD card is mounted, and getNestedDirectory adds a subfolder
 * under it, creating folders as needed.
 */
package com.brarofen.notification.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.brarofen.base.utils.SystemUtil;

import java.io.File;

public class StoragePathUtil {
  /**
   * 获取资源存储路径：有SD卡内置SD卡优先，否则保存在内部存储
   */
  public static String getAppDirectory(Context context, String dirName) {
    String mAppStoragePath = null;
    try {
      if (!SystemUtil.isSDCardMounted()) {
        // This branch ignores dirName, so every caller shares the files directory root.
        return context.getFilesDir().getAbsolutePath() + "/";
      }
    } catch (Exception e) {
      e.printStackTrace();
      // A failing mount check yields null, and getNestedDirectory then also returns null.
      return mAppStoragePath;
    }
    String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dirName + "/";
    File dir = new File(externalPath);
    if (dir.exists() || dir.mkdirs()) {
      mAppStoragePath = externalPath;
    }
    return mAppStoragePath;
  }

  /**
   * 返回文件存储路径
   */
  public static String getNestedDirectory(Context context, String fileSubFolder, String fileFolder) {
    String dirPath = null;
    String rootDir = getAppDirectory(context, fileFolder);
    if (!TextUtils.isEmpty(rootDir)) {
      dirPath = rootDir + fileSubFolder + "/";
      File dir = new File(dirPath);
      // null means the subfolder neither existed nor could be created.
      if (!dir.exists() && !dir.mkdirs()) {
        dirPath = null;
      }
    }
    return dirPath;
  }
}
