package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NotificationPriority;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CategoryFetcher implements ObservableOnSubscribe<NICategory> {

  final NotificationRepository store;
  final String tag;
  final NotificationPriority priority;

  CategoryFetcher(
      NotificationRepository store, String tag, NotificationPriority priority) {
    this.store = store;
    this.tag = tag;
    this.priority = priority;
  }

  @Override
  public void subscribe(ObservableEmitter<NICategory> emitter) throws Exception {
    // Items of the tag are first emitted as removed across the whole time range.
    // CategoryFetchObserver re-adds them once the reloaded category arrives.
    NotificationRepository.emitRemovedInRange(store, tag, 0L, Long.MAX_VALUE);
    NIApp.getAppState().getService(NotificationRuleManager.class)
        .loadCategoryForPriority(tag, priority, true).subscribe(
        new CategoryFetchObserver(this, emitter));
  }
}
