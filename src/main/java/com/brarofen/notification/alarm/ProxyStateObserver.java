/*
 * Subscriber that makes the owning SpamNotificationController re-evaluate its service state on
 * each proxy event it receives, without looking at the event's content; ProxyStatePredicate does
 * the filtering upstream.
 */
package com.brarofen.notification.alarm;

import com.brarofen.notification.app.main.NotificationServiceProxy;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class ProxyStateObserver extends ServiceRestartSubscriber<NotificationServiceProxy.ProxyEvent> {
  final SpamNotificationController owner;

  ProxyStateObserver(SpamNotificationController owner) {
    this.owner = owner;
  }

  @Override
  public void consume(NotificationServiceProxy.ProxyEvent serviceProxyStateChanged) {
    owner.updateState();
  }
}
