package com.brarofen.notification.app.main;

import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.util.ServiceRestartSubscriber;
import io.reactivex.ObservableEmitter;

class CategoryFetchObserver extends ServiceRestartSubscriber<NICategory> {

  final CategoryFetcher parent;
  final ObservableEmitter emitter;

  CategoryFetchObserver(CategoryFetcher parent, ObservableEmitter emitter) {
    this.parent = parent;
    this.emitter = emitter;
  }

  /**
   * Re-adds items and refreshes counts before emitting, so subscribers see updated counts. The
   * emitter completes on the first category received.
   */
  @Override
  public void consume(NICategory value) {
    parent.store.emitAddedInRange(parent.tag, 0L, Long.MAX_VALUE);
    parent.store.refreshCounts(parent.tag);
    parent.store.refreshGlobalCounts();
    emitter.onNext(value);
    emitter.onComplete();
  }
}
