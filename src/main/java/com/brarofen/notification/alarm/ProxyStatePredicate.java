/*
 * RxJava filter placed before ProxyStateObserver that lets through only proxy events whose type is
 * 0 or 1, so the controller ignores every other proxy event.
 */
package com.brarofen.notification.alarm;

import com.brarofen.notification.app.main.NotificationServiceProxy;

class ProxyStatePredicate implements io.reactivex.functions.Predicate<Object> {

  final SpamNotificationController owner;

  ProxyStatePredicate(SpamNotificationController owner) { this.owner = owner; }

  @Override
  public boolean test(Object o) throws Exception {
    // The cast throws ClassCastException if the stream emits anything other than a ProxyEvent.
    return isRelevantState((NotificationServiceProxy.ProxyEvent) o);
  }

  public boolean isRelevantState(NotificationServiceProxy.ProxyEvent state) throws Exception {
    return state.type == 0
        || state.type == 1;
  }
}
