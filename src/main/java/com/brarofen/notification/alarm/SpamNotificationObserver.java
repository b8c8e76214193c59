package com.brarofen.notification.alarm;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.be;
import android.text.TextUtils;

import com.brarofen.notification.R;
import com.brarofen.notification.activity.RedirectActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.util.NotificationSettings;
import com.brarofen.notification.util.NotificationTitleFormatter;
import com.brarofen.notification.util.ServiceRestartSubscriber;

import java.util.List;

/**
 * Builds the spam summary. Ongoing: a non-cancellable foreground notification. One-shot: an
 * auto-cancelled notification tagged "spam", after which the service stops.
 */
class SpamNotificationObserver extends ServiceRestartSubscriber<List<NINotification>> {
  final SpamNotificationService service;
  final boolean ongoing;

  SpamNotificationObserver(SpamNotificationService service, boolean ongoing) {
    this.service = service;
    this.ongoing = ongoing;
  }

  @Override
  public void onResult(List<NINotification> notifications) {
    final String title;
    if (notifications.isEmpty()) {
      title = service.getString(R.string.notification_spam_daily_title_empty);
    } else {
      // The title carries the item count; for example, 5 items format 5 into the string.
      title = service.getString(R.string.notification_spam_daily_title, notifications.size());
    }

    final CharSequence subtitle;
    if (ongoing) {
      if (notifications.isEmpty()) {
        subtitle = service.getString(R.string.notification_spam_ongoing_subtitle_empty);
      } else {
        // The ongoing subtitle shows the first item's title.
        subtitle = NotificationTitleFormatter.buildTitle(notifications.get(0));
      }
    } else {
      subtitle = service.getString(R.string.notification_spam_subtitle);
    }

    be.d builder = new be.d(service)
        .a((CharSequence) title)
        .b(subtitle)
        .a(RedirectActivity.spamIntent(NIApp.getAppContext()))
        .a(R.drawable.ic_status_bar)
        .e(service.getResources().getColor(R.color.ni_color_primary))
        .a(System.currentTimeMillis());

    if (NotificationSettings.isShowSettingOnBundle(NIApp.getAppContext())) {
      builder.a(R.drawable.ic_notification_setting, service.getString(R.string.action_edit_rules),
          RedirectActivity.rulesAppIntent(NIApp.getAppContext()));
    }

    if (ongoing) {
      builder.b(false)
          .a(true)
          .d(-2)
          .f(-1)
          .a(R.drawable.ic_notification_close, service.getString(R.string.action_close),
              RedirectActivity.spamNotificationStyleIntent(NIApp.getAppContext()));

      if (!notifications.isEmpty()) {
        be.f style = new be.f();
        style.a(title);
        // The expanded view shows at most three lines and skips blank titles. For example, 5 items
        // with one blank title among the first three give 2 lines.
        for (int i = 0; i < Math.min(3, notifications.size()); i++) {
          CharSequence line = NotificationTitleFormatter.buildTitle(notifications.get(i));
          if (!TextUtils.isEmpty(line)) {
            style.b(line);
          }
        }
        builder.a(style);
      }
    } else {
      builder.b(true);
    }

    if (ongoing) {
      // A failure is only printed; the service keeps running without a foreground notification.
      try {
        service.startForeground(SpamNotificationService.NOTIFICATION_ID, builder.a());
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    } else {
      NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
      try {
        nm.notify("spam", SpamNotificationService.NOTIFICATION_ID, builder.a());
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      } finally {
        // The one-shot path always stops the service, even if posting failed.
        service.stopSelf();
      }
    }
  }
}
