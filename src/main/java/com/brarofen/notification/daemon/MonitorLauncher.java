/*
 * Runs libmonitor.so from the app's native library directory as a separate process.
 */
package com.brarofen.notification.daemon;

import android.content.Context;

import java.io.IOException;

public class MonitorLauncher {

  public static void launch(Context context, boolean isListenerOn) {
    String path = context.getApplicationInfo().nativeLibraryDir;
    try {
      // The flag becomes one argument, y when isListenerOn is true and n otherwise; an IOException
      // is only printed.
      Runtime.getRuntime().exec(path + "/libmonitor.so " + (isListenerOn ? "y" : "n"));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
