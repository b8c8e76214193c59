package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationRecord;
import io.reactivex.functions.Predicate;

class CompositeFilter implements Predicate<NotificationRecord> {

  final NotificationRepository store;
  final Predicate<NotificationRecord> delegate;

  CompositeFilter(NotificationRepository store, Predicate<NotificationRecord> delegate) {
    this.store = store;
    this.delegate = delegate;
  }

  @Override
  public boolean test(NotificationRecord t) throws Exception {
    return matchesFilter(t);
  }

  public boolean matchesFilter(NotificationRecord value) throws Exception {
    // A null delegate accepts every record, the same rule GroupLoader applies to a null filter.
    return delegate == null || delegate.test(value);
  }

}
