/*
 * Fires daily at 20:00 local time. It asks SpamNotificationController for a one-shot spam summary,
 * posts the bundled daily notification, then walks the app list and reports each app with zero
 * stored notifications as a "lazy_app" statistics event.
 */
package com.brarofen.notification.alarm;

import android.text.TextUtils;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.AppLoader;
import com.brarofen.notification.app.main.BundledNotificationService;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.statistics.StatisticsManager;

import java.util.Calendar;

public class DailyNotificationTask implements ScheduledTask {

  @Override
  public long getTriggerTime() {
    Calendar now = Calendar.getInstance();
    int hour = now.get(Calendar.HOUR_OF_DAY);
    // Targets 20:00 today, or tomorrow from 20:00 on: at 21:15 on day N it returns 20:00 on day
    // N+1; at 19:59 it returns 20:00 the same day.
    if (hour >= 20) {
      now.add(Calendar.DAY_OF_YEAR, 1);
    }
    now.set(Calendar.HOUR_OF_DAY, 20);
    now.set(Calendar.MINUTE, 0);
    now.set(Calendar.SECOND, 0);
    now.set(Calendar.MILLISECOND, 0);
    return now.getTimeInMillis();
  }

  @Override
  public long getIntervalMillis() {
    // 24 hours in milliseconds.
    return 86400000L;
  }

  @Override
  public void execute() {
    NIApp.getAppState().getService(SpamNotificationController.class).startOnce();
    NIApp.getAppState().getService(BundledNotificationService.class).postDailyNotification();
    reportLazyApps();
  }

  private void reportLazyApps() {
    for (AppLoader.AppInfo appInfo : NIApp.getAppState().getService(AppLoader.class).getAppList(false)) {
      // Apps without a package name are skipped, since the count query is keyed by package name.
      if (!TextUtils.isEmpty(appInfo.packageName)) {
        // blockingFirst blocks the calling thread until the count emits, one app at a time, so
        // this loop's duration grows with the number of apps.
        int count = NIApp.getAppState().getService(NotificationRepository.class)
            .observeCount(appInfo.packageName)
            .blockingFirst();
        if (count == 0) {
          NIApp.getStatistics().trackEvent(new StatisticsManager.Event.Builder()
              .setCategory("report")
              .setAction("lazy_app")
              .setLabel(appInfo.packageName)
              .setNonInteraction(true)
              .build());
        }
      }
    }
  }
}
