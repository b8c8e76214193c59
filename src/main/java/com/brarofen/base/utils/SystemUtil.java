package com.brarofen.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;

/**
 * Platform and device facts.
 */
public final class SystemUtil {

  private SystemUtil() {
  }

  /** True when the running API level is above the given one. */
  public static boolean aboveApiLevel(int level) {
    return Build.VERSION.SDK_INT > level;
  }

  /** The status bar height in pixels, -1 when the system declares none. */
  public static int getStatusBarHeight(Context context) {
    return getSystemDimension(context, "status_bar_height");
  }

  /** The navigation bar height in pixels, -1 when the device shows no navigation bar. */
  public static int getNavigationBarHeight(Context context) {
    Resources res = context.getResources();
    int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
    if (showId != 0 && !res.getBoolean(showId)) {
      return -1;
    }
    return getSystemDimension(context, "navigation_bar_height");
  }

  /** The app's version name, "" when it can't be read. */
  public static String getVersionName(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  public static boolean isSDCardMounted() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  private static int getSystemDimension(Context context, String name) {
    Resources res = context.getResources();
    int id = res.getIdentifier(name, "dimen", "android");
    return id == 0 ? -1 : res.getDimensionPixelSize(id);
  }
}
