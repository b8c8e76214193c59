package com.brarofen.notification.fragmnet_v2;

import java.util.List;

import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.functions.Function;
import io.reactivex.p;

class SpamItemFlattener implements Function<List<RuleItem>, p<RuleItem>> {
  final InboxSpamFragment spamFragment;

  SpamItemFlattener(InboxSpamFragment spamFragment) {
    this.spamFragment = spamFragment;
  }

  /**
   * apply and flatten share this one call, so both give the same result for a list.
   */
  public p<RuleItem> flatten(List<RuleItem> ruleItems) throws Exception {
    return p.a(ruleItems);
  }

  @Override
  public p<RuleItem> apply(List<RuleItem> items) throws Exception
  {
    return flatten(items);
  }
}
