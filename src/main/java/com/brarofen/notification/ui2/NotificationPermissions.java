/*
 * Keeps a status bar notification in step with whether the app is allowed to listen to
 * notifications. refreshPermissionNotification checks isPermissionEnabled, then posts the
 * notification if permission is missing and cancels it otherwise. Posting and cancelling use the
 * same tag and id, so repeated posts replace a single notification. Tapping it sends a broadcast
 * to NotificationActionReceiver.
 */
package com.brarofen.notification.ui2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.brarofen.base.log.Log;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationServiceProxy;
import com.brarofen.notification.receiver.NotificationActionReceiver;

public class NotificationPermissions {
  private static final String TAG = NotificationPermissions.class.getSimpleName();

  public static void refreshPermissionNotification(Context context) {
    boolean available = isPermissionEnabled(context);
    Log.d(TAG, "is permission on? %b", available);
    if (!available) {
      showPermissionNotification(context);
    } else {
      cancelPermissionNotification(context);
    }
  }

  public static void showPermissionNotification(Context context) {
    NotificationManager nm = (NotificationManager) context.getSystemService(
      context.NOTIFICATION_SERVICE);

    // If getSystemService returns null, nothing is posted and no error is raised.
    if (nm != null) {
      Notification.Builder builder = new Notification.Builder(context)
        .setSmallIcon(R.drawable.ic_status_bar)
        .setContentTitle(context.getString(R.string.system_setting_title_notification))
        .setContentText(context.getString(R.string.system_setting_hint_notification))
        .setContentIntent(createClickIntent(context))
        .setTicker(context.getString(R.string.system_setting_title_notification))
        .setAutoCancel(true);


      // The pair of TAG and the resource id identifies the notification;
      // cancelPermissionNotification uses the same pair.
      nm.notify(TAG, R.id.notification_id_notification_listener_permission, builder.build());
    }
  }

  public static void cancelPermissionNotification(Context context) {
    NotificationManager nm = (NotificationManager) context.getSystemService(
      context.NOTIFICATION_SERVICE);
    if (nm != null) {
      nm.cancel(TAG, R.id.notification_id_notification_listener_permission);
    }
  }

  public static boolean isPermissionEnabled(Context context) {
    boolean available;
    // A connected host service counts as permission granted, and the system setting is not read.
    if (!NIApp.getAppState().getService(NotificationServiceProxy.class).isHostConnected()) {
      ContentResolver contentResolver = context.getContentResolver();
      String pkgName = context.getPackageName();
      // The secure setting lists the enabled listener components as one string, and permission is
      // granted when it contains the package name; for example, a value holding "pkg/.Svc" matches
      // package "pkg". A null setting means not enabled.
      String flat = Settings.Secure.getString(contentResolver, "enabled_notification_listeners");
      available = flat != null && flat.contains(pkgName);
    } else {
      available = true;
    }
    return available;
  }

  private static PendingIntent createClickIntent(Context context) {
    Intent targetIntent = new Intent("ni.intent.action.ACTION_NOTIFICATION_PERMISSION_CLICK");
    targetIntent.setClass(context, NotificationActionReceiver.class);
    // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent instead
    // of creating new ones.
    return PendingIntent.getBroadcast(context, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
}
