/*
 * flatMap function that expands one notification group into a stream of RuleItems. It builds the
 * list with the inbox fragment's toItems and emits the entries in list order.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

class NotificationGroupToItemMapper implements Function<NINotificationGroup, Observable<RuleItem>> {
  final InboxListFragment inboxFragment;

  NotificationGroupToItemMapper(InboxListFragment inboxFragment) {
    this.inboxFragment = inboxFragment;
  }

  public Observable<RuleItem> toBundleItem(NINotificationGroup group) throws Exception {
    return Observable.fromIterable(inboxFragment.toItems(group));
  }

  @Override
  public Observable<RuleItem> apply(NINotificationGroup group) throws Exception
  {
    // apply only delegates, so toBundleItem can also be called directly outside a flatMap.
    return toBundleItem(group);
  }
}
