package com.brarofen.notification.app.main;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.be;

import com.brarofen.notification.R;
import com.brarofen.notification.activity.RedirectActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.util.NotificationSettings;
import com.brarofen.notification.util.NotificationTitleFormatter;
import com.brarofen.notification.util.ServiceRestartSubscriber;

import java.util.List;

/**
 * Posts one summary notification for a category and marks it in service.shownBundles.
 */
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

    // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take these extras, so it carries
    // this category key.
    PendingIntent deletePendingIntent = PendingIntent.getBroadcast(NIApp.getAppContext(), 0, delIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    be.d builder = new be.d(NIApp.getAppContext());
    builder.b(true)
        .a(name)
        .a(RedirectActivity.categoryIntent(NIApp.getAppContext(), category.key))
        .b(deletePendingIntent)
        .a(System.currentTimeMillis())
        .d(-2)
        .a(category.getIconRes())
        .e(category.getColor())
        .b(notifications.size())
        .c(res.getString(R.string.notification_bundle_subtext, notifications.size()))
        .d(res.getString(R.string.ni_app_name))
        .f(1);

    if (NotificationSettings.isShowSettingOnBundle(NIApp.getAppContext())) {
      builder.a(R.drawable.ic_toolbar_setting,
          NIApp.getAppContext().getString(R.string.ni_settings),
          RedirectActivity.categorySettingIntent(NIApp.getAppContext(), category.key));
    }

    be.f style = new be.f();
    style.a(name);
    // At most three titles are listed. Five notifications give three lines, while the count and
    // subtext still say five.
    for (int i = 0; i < Math.min(3, notifications.size()); i++) {
      CharSequence title = NotificationTitleFormatter.buildTitle(notifications.get(i));
      style.b(title);
      if (builder.c == null) {
          builder.b(title);
          builder.e(title);
      }
    }

    builder.a(style);

    NotificationManager manager =
            (NotificationManager) NIApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    try {
      // The tag and id together identify the notification, so posting again for a category
      // replaces its earlier one.
      manager.notify(category.key, category.notificationId, builder.a());
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    // Reached even when notify threw, because the exception is only printed.
    service.shownBundles.put(category.key, true);
  }
}
