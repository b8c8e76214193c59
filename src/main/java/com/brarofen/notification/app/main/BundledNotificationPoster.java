/*
 * Posts one summary notification for a category when it receives a non-empty list of
 * notifications, then marks that category as shown in the service's shownBundles map. The summary
 * carries a delete broadcast with the category key as an extra, content and optional settings
 * intents from RedirectActivity, a count, and an inbox list of at most three formatted titles. The
 * category's notificationId is both the PendingIntent request code and, with the key as tag, the
 * notification id.
 */
package com.brarofen.notification.app.main;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;

import com.brarofen.notification.R;
import com.brarofen.notification.activity.RedirectActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.util.NotificationSettings;
import com.brarofen.notification.util.NotificationTitleFormatter;
import com.brarofen.notification.util.ServiceRestartSubscriber;

import java.util.List;

class BundledNotificationPoster extends ServiceRestartSubscriber<List<NINotification>> {
  final BundledNotificationService service;
  final NICategory category;

  BundledNotificationPoster(BundledNotificationService service, NICategory category) {
    super();
    this.service = service;
    this.category = category;
  }

  @Override
  public void consume(List<NINotification> notifications) {
    // An empty list posts nothing and leaves shownBundles untouched.
    if (notifications.isEmpty()) {
      return;
    }

    String name = category.name;

    Resources res = NIApp.getAppContext().getResources();
    Intent delIntent = new Intent();
    delIntent.setAction("com.notification.intent.action.DELETE");
    delIntent.putExtra("com.notification.intent.extra.KEY", category.key);

    // The request code is notificationId, so each category gets its own PendingIntent.
    // FLAG_UPDATE_CURRENT replaces the key extra when the same category posts again.
    PendingIntent deletePendingIntent = PendingIntent.getBroadcast(NIApp.getAppContext(), category.notificationId, delIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(NIApp.getAppContext());
    builder.setAutoCancel(true)
        .setContentTitle(name)
        .setContentIntent(RedirectActivity.categoryIntent(NIApp.getAppContext(), category.key))
        .setDeleteIntent(deletePendingIntent)
        .setWhen(System.currentTimeMillis())
        .setPriority(-2)
        .setSmallIcon(category.getIconRes())
        .setColor(category.getColor())
        .setNumber(notifications.size())
        .setSubText(res.getString(R.string.notification_bundle_subtext, notifications.size()))
        .setContentInfo(res.getString(R.string.ni_app_name))
        .setVisibility(1);

    // The settings action is added only while this bundle setting is on.
    if (NotificationSettings.isShowSettingOnBundle(NIApp.getAppContext())) {
      builder.addAction(R.drawable.ic_toolbar_setting,
          NIApp.getAppContext().getString(R.string.ni_settings),
          RedirectActivity.categorySettingIntent(NIApp.getAppContext(), category.key));
    }

    NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
    style.setBigContentTitle(name);
    // Math.min caps the inbox at three lines. With 5 notifications, indices 0 to 2 are listed,
    // while setNumber and the subtext above still report 5.
    for (int i = 0; i < Math.min(3, notifications.size()); i++) {
      CharSequence title = NotificationTitleFormatter.buildTitle(notifications.get(i));
      style.addLine(title);
      // The first title is the content text; nothing sets it before this loop.
      if (i == 0) {
          builder.setContentText(title);
          builder.setTicker(title);
      }
    }

    builder.setStyle(style);

    NotificationManager manager =
            (NotificationManager) NIApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    try {
      manager.notify(category.key, category.notificationId, builder.build());
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    // This runs even when notify threw, because the catch above only prints, so the category is
    // recorded as shown either way.
    service.shownBundles.put(category.key, true);
  }
}
