/*
 * Predicate that passes only rule-manager change events of type 1 or 3, the two types
 * CategoryEventConsumer acts on. Its input is cast to ChangeEvent, so other objects fail the cast.
 */
package com.brarofen.notification.app.main;

import io.reactivex.functions.Predicate;

class CategoryEventFilter implements Predicate<Object> {

  final NotificationServiceProxy proxy;

  CategoryEventFilter(NotificationServiceProxy proxy) {
    this.proxy = proxy;
  }

  @Override
  public boolean test(Object input) throws Exception {
    return matchesEvent((NotificationRuleManager.ChangeEvent) input);
  }

  public boolean matchesEvent(NotificationRuleManager.ChangeEvent event) throws Exception {
    return event.type == 3 || event.type == 1;
  }
}
