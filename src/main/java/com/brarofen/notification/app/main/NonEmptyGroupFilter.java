package com.brarofen.notification.app.main;

import com.brarofen.notification.model.NINotificationGroup;
import io.reactivex.functions.Predicate;

class NonEmptyGroupFilter implements Predicate<NINotificationGroup> {

  final NotificationRepository store;

  NonEmptyGroupFilter(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public boolean test(NINotificationGroup t) throws Exception {
    return hasNotifications(t);
  }


  public boolean hasNotifications(NINotificationGroup value) throws Exception {
    // Drops groups with an empty notification list. A null list throws instead of being filtered.
    return !value.notifications.isEmpty();
  }
}
