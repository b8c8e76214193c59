package com.brarofen.base.config;

import android.content.Context;
import android.text.TextUtils;

import com.brarofen.base.utils.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Process-wide settings: the application context, the debug switch and the distribution channel.
 */
public final class GlobalConfig {

  private static Context appContext;
  private static boolean debug;
  private static String channel;

  private GlobalConfig() {
  }

  public static Context getAppContext() {
    return appContext;
  }

  public static void setAppContext(Context context) {
    appContext = context;
  }

  public static boolean isDebug() {
    return debug;
  }

  public static void setDebug(boolean isDebug) {
    debug = isDebug;
  }

  /**
   * The channel the app was distributed through: the first line of assets/channel.mf, "debug" when
   * it is missing or empty. Read once the app context is set.
   */
  public static synchronized String getLastChannel() {
    if (channel == null && appContext != null) {
      channel = readChannel();
    }
    return channel != null ? channel : "debug";
  }

  private static String readChannel() {
    BufferedReader br = null;
    try {
      br = new BufferedReader(new InputStreamReader(appContext.getAssets().open("channel.mf")));
      String line = br.readLine();
      return TextUtils.isEmpty(line) ? "debug" : line;
    } catch (IOException | RuntimeException e) {
      return "debug";
    } finally {
      IOUtils.close(br);
    }
  }
}
