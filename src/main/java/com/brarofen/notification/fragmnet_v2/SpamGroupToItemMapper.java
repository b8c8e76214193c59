/*
 * flatMap function that expands one notification group into a stream of RuleItems. It builds the
 * list with the spam fragment's toItems and emits the entries in list order.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

class SpamGroupToItemMapper implements Function<NINotificationGroup, Observable<RuleItem>> {
  final InboxSpamFragment spamFragment;

  SpamGroupToItemMapper(InboxSpamFragment spamFragment) {
    this.spamFragment = spamFragment;
  }

  public Observable<RuleItem> toSpamItem(NINotificationGroup group) throws Exception {
    return Observable.fromIterable(spamFragment.toItems(group));
  }

  @Override
  public Observable<RuleItem> apply(NINotificationGroup group) throws Exception
  {
    // apply only delegates, so toSpamItem can also be called directly.
    return toSpamItem(group);
  }
}
