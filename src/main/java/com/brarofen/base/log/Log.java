package com.brarofen.base.log;

import com.brarofen.base.config.GlobalConfig;

/**
 * Thin wrapper over android.util.Log. Debug lines are written only when GlobalConfig.isDebug();
 * errors are always written. Messages are formatted with String.format only when args are given.
 */
public final class Log {

  private Log() {
  }

  public static String tag(Class<?> clazz) {
    return clazz.getSimpleName();
  }

  public static void d(String tag, String format, Object... args) {
    if (GlobalConfig.isDebug()) {
      android.util.Log.d(tag, format(format, args));
    }
  }

  public static void e(String tag, String msg) {
    android.util.Log.e(tag, msg);
  }

  public static void e(String tag, String msg, Throwable tr) {
    android.util.Log.e(tag, msg, tr);
  }

  private static String format(String format, Object... args) {
    return args == null || args.length == 0 ? format : String.format(format, args);
  }
}
