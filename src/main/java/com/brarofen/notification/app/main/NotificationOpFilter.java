/*
 * Predicate that passes repository changes of type 1, 2 or 3 whose data is an NINotification.
 * These are the cases PendingNotificationConsumer handles, and the instanceof check keeps that
 * consumer's cast from failing on other payloads.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.model.NINotification;

import io.reactivex.functions.Predicate;

class NotificationOpFilter implements Predicate<Object> {

  final NotificationServiceProxy proxy;

  NotificationOpFilter(NotificationServiceProxy proxy) {
    this.proxy = proxy;
  }

  @Override
  public boolean test(Object input) throws Exception {
    return matchesEvent((NotificationRepository.Change) input);
  }

  public boolean matchesEvent(NotificationRepository.Change event) throws Exception {
    return (event.type == 1
        || event.type == 2
        || event.type == 3)
        && event.data instanceof NINotification;
  }
}
