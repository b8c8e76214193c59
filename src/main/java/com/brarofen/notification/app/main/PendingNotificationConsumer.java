/*
 * Cancels notifications in response to repository changes, casting the change data to
 * NINotification, which NotificationOpFilter checks for. For types 1 and 2 it cancels only spam,
 * or notifications whose category has a bundle type other than NONE. For example, a NORMAL
 * notification in PROMOTION counts as spam and is cancelled. Type 3 always cancels.
 */
package com.brarofen.notification.app.main;

import android.annotation.SuppressLint;

import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class PendingNotificationConsumer extends ServiceRestartSubscriber<NotificationRepository.Change> {

  final NotificationServiceProxy proxy;

  PendingNotificationConsumer(NotificationServiceProxy proxy) {
    this.proxy = proxy;
  }

  @SuppressLint("SwitchIntDef") @Override
  public void consume(NotificationRepository.Change event) {
    NINotification notification = (NINotification) event.data;
    switch (event.type) {
      case 1:
      case 2:
        if (NotificationRuleManager.isSpam(notification)
            || notification.category.bundleType != BundleType.NONE) {
          proxy.cancelNotification(notification);
        }
        break;
      case 3:
        proxy.cancelNotification(notification);
        break;
    }
  }
}
