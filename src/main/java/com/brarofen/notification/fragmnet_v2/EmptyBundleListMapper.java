/*
 * Mapper that ignores its Boolean input and returns an empty Observable, so a flatMap using it
 * emits no item lists and just completes.
 */
package com.brarofen.notification.fragmnet_v2;

import java.util.List;

import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

class EmptyBundleListMapper implements Function<Boolean, Observable<List<RuleItem>>> {
  final InboxListFragment inboxFragment;

  EmptyBundleListMapper(InboxListFragment inboxFragment) {
    this.inboxFragment = inboxFragment;
  }

  @Override
  public Observable<List<RuleItem>> apply(Boolean aBoolean) throws Exception {
    return Observable.empty();
  }
}
