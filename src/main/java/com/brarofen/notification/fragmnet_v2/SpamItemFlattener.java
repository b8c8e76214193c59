/*
 * flatMap function that turns a list of RuleItems into an Observable emitting each item in list
 * order. An empty list gives an Observable that just completes.
 */
package com.brarofen.notification.fragmnet_v2;

import java.util.List;

import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

class SpamItemFlattener implements Function<List<RuleItem>, Observable<RuleItem>> {
  final InboxSpamFragment spamFragment;

  SpamItemFlattener(InboxSpamFragment spamFragment) {
    this.spamFragment = spamFragment;
  }

  public Observable<RuleItem> flatten(List<RuleItem> ruleItems) throws Exception {
    return Observable.fromIterable(ruleItems);
  }

  @Override
  public Observable<RuleItem> apply(List<RuleItem> items) throws Exception
  {
    // apply only delegates, so flatten can also be called directly.
    return flatten(items);
  }
}
