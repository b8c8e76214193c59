package com.brarofen.notification.app.main;

import io.reactivex.functions.Predicate;

class EventTypeFilter implements Predicate<NotificationRepository.Change> {

  final NotificationRepository store;
  final int type;

  EventTypeFilter(NotificationRepository store, int type) {
    this.store = store;
    this.type = type;
  }

  @Override
  public boolean test(NotificationRepository.Change t) throws Exception {
    return matchesEventType(t);
  }


  public boolean matchesEventType(NotificationRepository.Change value) throws Exception {
    // Exact int match on Change.type. For example, 7 receives TotalCountUpdater's Changes.
    return type == value.type;
  }
}
