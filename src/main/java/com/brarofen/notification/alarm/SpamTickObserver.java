/*
 * On each repository change it re-renders the ongoing notification while the owner's subscription
 * is live; once that subscription has been disposed, it stops the service instead.
 */
package com.brarofen.notification.alarm;

import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class SpamTickObserver extends ServiceRestartSubscriber<NotificationRepository.Change> {

  final SpamNotificationService owner;

  SpamTickObserver(SpamNotificationService owner) { this.owner = owner; }

  @Override
  public void consume(NotificationRepository.Change o) {
    if (owner.subscription != null && !owner.subscription.isDisposed()) {
      owner.updateForeground(true);
    } else {
      owner.stopSelf();
    }
  }
}
