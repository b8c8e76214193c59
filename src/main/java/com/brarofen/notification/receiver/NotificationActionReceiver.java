package com.brarofen.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarofen.notification.util.SystemSettingHelper;

/**
 * Receives the tap on the listener-permission prompt posted by NotificationPermissions and opens
 * the notification listener settings. Other actions are ignored.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

  static final String ACTION_NOTIFICATION_PERMISSION_CLICK =
      "ni.intent.action.ACTION_NOTIFICATION_PERMISSION_CLICK";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (ACTION_NOTIFICATION_PERMISSION_CLICK.equals(intent.getAction())) {
      SystemSettingHelper.openNotificationSettings();
    }
  }
}
