/*
 * Static access to app settings kept in the private "pref_settings" SharedPreferences file; each
 * call fetches that file through getPreferences and reads or writes one key, falling back to its
 * default.
 */
package com.brarofen.notification.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationSettings {

  public static boolean isOngoingStyle(Context context) {
    // Exact string match, so a stored style other than "ongoing" or "daily" makes both checks
    // false, while no stored style makes isDailyStyle true through the default.
    return "ongoing".equals(getSpamNotificationStyle(context));
  }

  public static boolean isDailyStyle(Context context) {
    return "daily".equals(getSpamNotificationStyle(context));
  }

  public static String getSpamNotificationStyle(Context context) {
    return getPreferences(context).getString("spam_notification_style", "daily");
  }


  public static boolean isShowSettingOnBundle(Context context) {
    return getPreferences(context).getBoolean("show_setting_on_bundle", true);
  }

  public static boolean isSelectedContentOn(Context context) {
    return getPreferences(context).getBoolean("selected_content_on", true);
  }

  public static boolean isPreviewOn(Context context) {
    return getPreferences(context).getBoolean("preview_on", true);
  }

  public static boolean isGodModeEnabled(Context context) {
    return getPreferences(context).getBoolean("enable_god_mode", false);
  }

  public static void setGodModeEnabled(Context context, boolean enabled) {
    // apply updates the in-memory preferences at once and writes to disk in the background.
    getPreferences(context).edit().putBoolean("enable_god_mode", enabled).apply();
  }

  public static boolean isNotificationCollectEnabled(Context context) {
    return getPreferences(context).getBoolean("enable_notification_collect", true);
  }

  public static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences("pref_settings", Context.MODE_PRIVATE);
  }

}
