/*
 * Predicate that keeps only proxy events whose type equals the value fixed at construction. The
 * input is cast to ProxyEvent, so it belongs on a stream of those events.
 */
package com.brarofen.notification.app.main;

import io.reactivex.functions.Predicate;

class OpTypeFilter implements Predicate {

  final NotificationServiceProxy proxy;
  final int type;

  OpTypeFilter(NotificationServiceProxy proxy, int type) {
    this.proxy = proxy;
    this.type = type;
  }

  @Override
  public boolean test(Object input) throws Exception {
    return matchesType((NotificationServiceProxy.ProxyEvent) input);
  }

  public boolean matchesType(NotificationServiceProxy.ProxyEvent event) throws Exception {
    return event.type == type;
  }
}
