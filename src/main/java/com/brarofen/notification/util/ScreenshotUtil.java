/*
 * Captures the current activity window as a bitmap and saves it as a PNG in a "Screenshots" folder
 * chosen by StoragePathUtil, returning a file Uri. captureAndSave chains captureWindow and
 * saveBitmap. Writing to external storage depends on the permission that requestStoragePermission
 * checks and requests.
 */
package com.brarofen.notification.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.brarofen.notification.app.NIApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {

  public static Bitmap captureWindow(Activity activity) {
    View decorView = activity.getWindow().getDecorView();
    decorView.setDrawingCacheEnabled(true);
    // Building the drawing cache makes getDrawingCache return the rendered window.
    decorView.buildDrawingCache();
    Bitmap statusScreen = decorView.getDrawingCache();
    Rect frame = new Rect();
    // Rows above the visible display frame's top, such as a status bar, are cut: a 1080x1920 cache
    // with top 63 gives a 1080x1857 bitmap taken from y 63.
    decorView.getWindowVisibleDisplayFrame(frame);
    Bitmap screenshot = Bitmap.createBitmap(statusScreen, 0, frame.top,
                                            statusScreen.getWidth(), statusScreen.getHeight() - frame.top);
    decorView.destroyDrawingCache();
    return screenshot;
  }

  private static Uri saveBitmap(Bitmap screenBitmap, String fileName) {
    String dirPath = StoragePathUtil.getNestedDirectory(NIApp.getAppContext(),
                                                        "Screenshots", "notification");
    File f = new File(dirPath, fileName);
    Uri uriScreenshot = null;

    FileOutputStream out = null;
    try {
      out = new FileOutputStream(f);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (out != null) {
          screenBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
          out.flush();
          out.close();
          // The Uri is set only after compress, flush and close succeed, so a failed open or any
          // IOException returns null.
          uriScreenshot = Uri.fromFile(f);
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (out != null) {
          try {
            out.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return uriScreenshot;
  }

  public static Uri captureAndSave(Activity activity, String fileName) {
    return saveBitmap(captureWindow(activity), fileName);
  }

  /**
   * @return true if the permission is already granted, otherwise return false.
   * */
  public static boolean requestStoragePermission(Activity activity) {
    // Returns true only when the permission is already granted; otherwise it starts the system
    // prompt and returns false, and the answer arrives later in the activity's
    // onRequestPermissionsResult with request code 10010.
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        10010);
      return false;
    }
    return true;
  }

}
