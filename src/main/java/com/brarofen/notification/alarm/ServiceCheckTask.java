/*
 * Checks every minute, starting at once, whether the notification service proxy is connected to
 * its host. When it is not, it refreshes the permission notification; when the proxy service is
 * absent, it does nothing.
 */
package com.brarofen.notification.alarm;

import com.brarofen.base.utils.DateUtil;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationServiceProxy;
import com.brarofen.notification.ui2.NotificationPermissions;

public class ServiceCheckTask implements ScheduledTask {

  @Override
  public long getTriggerTime() {
    // Returning the current time makes the first alarm due immediately.
    return System.currentTimeMillis();
  }

  @Override
  public long getIntervalMillis() {
    // The alarm is inexact, so actual runs may be spaced further apart than one minute.
    return DateUtil.MINUTE;
  }

  @Override
  public void execute() {
    NotificationServiceProxy proxy = NIApp.getAppState().getService(NotificationServiceProxy.class);
    if (proxy != null) {
      if (!proxy.isHostConnected()) {
        NotificationPermissions.refreshPermissionNotification(NIApp.getAppContext());
      }
    }
  }
}
