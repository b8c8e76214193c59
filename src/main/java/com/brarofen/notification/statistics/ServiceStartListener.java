/*
 * Reports user metrics again each time the notification service proxy emits a state event, which
 * refreshes the permission and channel dimensions.
 */
package com.brarofen.notification.statistics;

import com.brarofen.notification.app.main.NotificationServiceProxy;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class ServiceStartListener extends ServiceRestartSubscriber<NotificationServiceProxy.ProxyEvent> {

  final StatisticsManager manager;

  ServiceStartListener(StatisticsManager manager) {
    this.manager = manager;
  }

  @Override
  public void consume(NotificationServiceProxy.ProxyEvent event) {
    manager.reportUserMetrics();
  }
}
