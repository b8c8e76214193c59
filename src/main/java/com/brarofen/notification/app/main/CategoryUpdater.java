package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.NotificationPriority;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CategoryUpdater implements ObservableOnSubscribe<Boolean> {

  final NotificationRepository store;
  final String tag;
  final String newTag;
  final NotificationPriority priority;

  CategoryUpdater(
      NotificationRepository store, String notificationKey, String tag,
      NotificationPriority priority) {
    this.store = store;
    this.tag = notificationKey;
    this.newTag = tag;
    this.priority = priority;
  }

  @Override
  public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
    // The rule lookup comes first, then items are emitted as removed, re-prioritised and emitted
    // as added, in that order.
    NIApp.getAppState().getService(NotificationRuleManager.class)
        .findOrCreateRule(tag, newTag, priority).subscribe();
    NotificationRepository.emitRemoved(store, tag, newTag);
    NotificationRepository.updateCategoryPriority(store, tag, newTag, priority);
    NotificationRepository.emitAdded(store, tag, newTag);
    // True goes out before counts refresh, so an observer acting on it may still read the old
    // counts.
    emitter.onNext(true);
    store.refreshCounts(newTag);
    store.refreshGlobalCounts();
    emitter.onComplete();
  }

}
