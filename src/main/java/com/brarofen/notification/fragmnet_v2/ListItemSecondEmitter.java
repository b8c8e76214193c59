/*
 * Turns a list result back into a stream of rows, one emission per element, for the stages that
 * follow.
 */
package com.brarofen.notification.fragmnet_v2;

import java.util.List;

import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * Flat-map step that hands the list to Observable.fromIterable unchanged; the same as ListItemEmitter.
 */
class ListItemSecondEmitter implements Function<List<RuleItem>, Observable<RuleItem>> {
  final InboxListFragment fragment;

  ListItemSecondEmitter(InboxListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Observable<RuleItem> apply(List<RuleItem> items)
      throws Exception {
    return emitItems(items);
  }

  public Observable<RuleItem> emitItems(List<RuleItem> items) throws Exception {
    // Emission follows list order; an empty list completes immediately, and a null list is
    // rejected by fromIterable.
    return Observable.fromIterable(items);
  }
}
