/*
 * Builds and shows the spam summary notification from the list of recent notifications. The title
 * shows the count, or empty-state text. In ongoing mode the subtitle is the first notification's
 * formatted title; otherwise it is fixed text. Ongoing mode makes the notification
 * non-dismissable, lowest priority and secret on the lock screen, adds a close action and an inbox
 * preview, and shows it through startForeground. One-shot mode posts an auto-cancelling
 * notification with tag "spam" and then stops the service.
 */
package com.brarofen.notification.alarm;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.brarofen.notification.R;
import com.brarofen.notification.activity.RedirectActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.util.NotificationSettings;
import com.brarofen.notification.util.NotificationTitleFormatter;
import com.brarofen.notification.util.ServiceRestartSubscriber;

import java.util.List;

class SpamNotificationObserver extends ServiceRestartSubscriber<List<NINotification>> {
  final SpamNotificationService service;
  final boolean ongoing;

  SpamNotificationObserver(SpamNotificationService service, boolean ongoing) {
    this.service = service;
    this.ongoing = ongoing;
  }

  @Override
  public void consume(List<NINotification> notifications) {
    final String title;
    if (notifications.isEmpty()) {
      title = service.getString(R.string.notification_spam_daily_title_empty);
    } else {
      // The count is passed as a format argument, so the string resource must take an integer.
      title = service.getString(R.string.notification_spam_daily_title, notifications.size());
    }

    final CharSequence subtitle;
    if (ongoing) {
      if (notifications.isEmpty()) {
        subtitle = service.getString(R.string.notification_spam_ongoing_subtitle_empty);
      } else {
        subtitle = NotificationTitleFormatter.buildTitle(notifications.get(0));
      }
    } else {
      subtitle = service.getString(R.string.notification_spam_subtitle);
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(service)
        .setContentTitle(title)
        .setContentText(subtitle)
        .setContentIntent(RedirectActivity.spamIntent(NIApp.getAppContext()))
        .setSmallIcon(R.drawable.ic_status_bar)
        .setColor(service.getResources().getColor(R.color.ni_color_primary))
        .setWhen(System.currentTimeMillis());

    // The edit-rules action is added in both modes when the bundle setting asks for it.
    if (NotificationSettings.isShowSettingOnBundle(NIApp.getAppContext())) {
      builder.addAction(R.drawable.ic_notification_setting, service.getString(R.string.action_edit_rules),
          RedirectActivity.rulesAppIntent(NIApp.getAppContext()));
    }

    if (ongoing) {
      builder.setAutoCancel(false)
          .setOngoing(true)
          .setPriority(-2)
          .setVisibility(-1)
          .addAction(R.drawable.ic_notification_close, service.getString(R.string.action_close),
              RedirectActivity.spamNotificationStyleIntent(NIApp.getAppContext()));

      if (!notifications.isEmpty()) {
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        style.setBigContentTitle(title);
        // Shows at most three lines: five notifications give three lines, two give two. Blank
        // formatted titles are skipped, so there may be fewer lines.
        for (int i = 0; i < Math.min(3, notifications.size()); i++) {
          CharSequence line = NotificationTitleFormatter.buildTitle(notifications.get(i));
          if (!TextUtils.isEmpty(line)) {
            style.addLine(line);
          }
        }
        builder.setStyle(style);
      }
    } else {
      builder.setAutoCancel(true);
    }

    if (ongoing) {
      try {
        // Errors from startForeground are printed and swallowed so a rendering failure does not
        // crash the service.
        service.startForeground(SpamNotificationService.NOTIFICATION_ID, builder.build());
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    } else {
      NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
      try {
        nm.notify("spam", SpamNotificationService.NOTIFICATION_ID, builder.build());
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      } finally {
        // In finally so the one-shot service stops even if posting the notification throws.
        service.stopSelf();
      }
    }
  }
}
