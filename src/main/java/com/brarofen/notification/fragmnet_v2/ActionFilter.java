/*
 * Rx filter step that lets a repository change through only when the owning list adapter accepts
 * it, leaving the whole decision to the adapter's acceptChange.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.app.main.NotificationRepository;

import io.reactivex.functions.Predicate;

class ActionFilter implements Predicate<NotificationRepository.Change> {
  final NotificationListAdapter adapter;

  ActionFilter(NotificationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean test(NotificationRepository.Change change) throws Exception {
    return adapter.acceptChange(change);
  }

}
