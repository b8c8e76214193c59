/*
 * Builds one UserMetrics snapshot holding the last channel and the notification permission state,
 * then merges it into every tracker's shared custom dimensions.
 */
package com.brarofen.notification.statistics;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.ui2.NotificationPermissions;
import com.brarofen.notification.statistics.model.IMetrics;
import com.brarofen.notification.statistics.model.UserMetrics;

import java.util.ArrayList;
import java.util.List;

class ReportUserMetricsTask implements Runnable {

  final StatisticsManager manager;

  ReportUserMetricsTask(StatisticsManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    UserMetrics metrics = new UserMetrics();
    metrics.channel = GlobalConfig.getLastChannel();
    // Any exception during the permission check is recorded as "off" instead of escaping into the
    // executor thread.
    try {
      if (NotificationPermissions.isPermissionEnabled(NIApp.getAppContext())) {
        metrics.permissionOn = "on";
      } else {
        metrics.permissionOn = "off";
      }
    } catch (Exception e) {
      metrics.permissionOn = "off";
    }
    List<IMetrics> userMetrics = new ArrayList<IMetrics>();
    userMetrics.add(metrics);
    // Runs on the manager's single executor thread, the same thread that sends hits, so the
    // tracker list needs no locking here.
    for (Tracker tracker : manager.trackers) {
      tracker.addMetrics(userMetrics);
    }
  }
}
