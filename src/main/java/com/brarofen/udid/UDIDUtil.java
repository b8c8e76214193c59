package com.brarofen.udid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A stable id for this device: a random UUID made on first use and kept in preferences.
 */
public final class UDIDUtil {

  private static final String PREFS = "udid";
  private static final String KEY_UDID = "udid";
  private static String udid;

  private UDIDUtil() {
  }

  public static synchronized String getUdid(Context context) {
    if (udid == null) {
      SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
      udid = prefs.getString(KEY_UDID, null);
      if (udid == null) {
        udid = UUID.randomUUID().toString();
        prefs.edit().putString(KEY_UDID, udid).apply();
      }
    }
    return udid;
  }
}
