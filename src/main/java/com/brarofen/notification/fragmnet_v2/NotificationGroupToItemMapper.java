package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.functions.Function;
import io.reactivex.p;

class NotificationGroupToItemMapper implements Function<NINotificationGroup, p<RuleItem>> {
  final InboxListFragment inboxFragment;

  NotificationGroupToItemMapper(InboxListFragment inboxFragment) {
    this.inboxFragment = inboxFragment;
  }

  /**
   * Wraps the items the fragment builds for one group. apply delegates here, so both calls give
   * the same result.
   */
  public p<RuleItem> toBundleItem(NINotificationGroup group) throws Exception {
    return p.a(inboxFragment.toItems(group));
  }

  @Override
  public p<RuleItem> apply(NINotificationGroup group) throws Exception
  {
    return toBundleItem(group);
  }
}
