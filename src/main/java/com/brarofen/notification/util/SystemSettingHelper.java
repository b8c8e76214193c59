/*
 * Opens a system settings screen described by a SystemSettingItem. After a short delay it posts a
 * SettingDialogLauncher for that item on the main handler. If the screen cannot be opened, it
 * falls back to the general settings page. openNotificationSettings chooses the item from the
 * detected ROM, and each item's intent action comes from getNotificationListenerAction, which
 * depends on the API level.
 */
package com.brarofen.notification.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;

public class SystemSettingHelper {

  public static boolean startSettingItem(SystemSettingItem item) {
    Context context = GlobalConfig.getAppContext();
    boolean isSuccess = true;
    try {
      // Started from the application context, which works because each item's intent carries
      // FLAG_ACTIVITY_NEW_TASK, added in the enum constructor.
      context.startActivity(item.getIntent());
      // Posted only when startActivity did not throw. The 400 ms delay gives the settings screen
      // time to come up before the launcher runs with the item.
      NIApp.getMainHandler()
          .postDelayed(new SettingDialogLauncher(context, item), 400L);
    } catch (RuntimeException e) {
      isSuccess = false;
      Intent intent = new Intent(Settings.ACTION_SETTINGS);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        context.startActivity(intent);
      } catch (ActivityNotFoundException ignored) {
      }
    }
    return isSuccess;
  }

  public static void openNotificationSettings() {
    if (DeviceCompat.getRom() == DeviceCompat.ROM.MIUI) {
      SystemSettingHelper.startSettingItem(
          SystemSettingHelper.SystemSettingItem.ACCESSIBILITY_PERMISSION_MIUI);
    } else {
      SystemSettingHelper.startSettingItem(
          SystemSettingHelper.SystemSettingItem.NOTIFICATION_PERMISSION);
    }
  }

  public static String getNotificationListenerAction() {
    // The notification-listener settings action exists from API 18 (JELLY_BEAN_MR2); older
    // versions open the accessibility settings screen instead.
    String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
        ? Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS
        : Settings.ACTION_ACCESSIBILITY_SETTINGS;
    return action;
  }

  public enum SystemSettingItem {

    NOTIFICATION_PERMISSION(R.string.system_setting_title_notification,
        R.string.system_setting_hint_notification,
        R.string.system_setting_description_notification, 0,
        new Intent(getNotificationListenerAction())), ACCESSIBILITY_PERMISSION_MIUI(
        R.string.system_setting_title_notification, R.string.system_setting_hint_notification,
        R.string.system_setting_description_accessibility_miui, 0,
        new Intent(getNotificationListenerAction()));

    /**
     * title, hint and description hold string resource ids that are resolved through the
     * application context on every getter call.
     */
    private final int title;
    private final int hint;
    private final int imageId;
    private final Intent intent;
    private final int description;

    SystemSettingItem(int titleStringId, int hintStringId, int descriptionStringId,
        int imageIdRes, Intent intent) {
      this.title = titleStringId;
      this.hint = hintStringId;
      this.imageId = imageIdRes;
      // addFlags returns the same Intent, so the stored intent is the constant's own intent with
      // the flag added once, when the enum is initialized.
      this.intent = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.description = descriptionStringId;
    }

    public String getTitle() {
      return GlobalConfig.getAppContext().getString(title);
    }

    public String getHint() {
      return GlobalConfig.getAppContext().getString(hint);
    }

    public String getDescription() {
      // getText keeps styled text until toString drops the styling. A description id of 0 returns
      // null without a resource lookup.
      return description != 0 ? GlobalConfig.getAppContext().getText(description).toString() : null;
    }

    public int getImageId() {
      return imageId;
    }

    public Intent getIntent() {
      return intent;
    }
  }
}
