/*
 * Puts a section header at the front of a section's item list. The spam fragment builds the header
 * from the section's name and its start and end times.
 */
package com.brarofen.notification.fragmnet_v2;

import java.util.List;

import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.functions.Function;

class SpamSectionPrepender implements Function<List<RuleItem>, List<RuleItem>> {
  final InboxSpamFragment spamFragment;
  final InboxListFragment.InboxSection owner;
  final long startTime;
  final long endTime;

  SpamSectionPrepender(InboxSpamFragment spamFragment, InboxListFragment.InboxSection owner, long startTime, long endTime) {
    this.spamFragment = spamFragment;
    this.owner = owner;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public List<RuleItem> apply(List<RuleItem> item) throws Exception {
    return prependHeader(item);
  }

  public List<RuleItem> prependHeader(List<RuleItem> items) throws Exception {
    if (items != null && !items.isEmpty()) {
      // A null or empty list is returned unchanged, so an empty section gets no header. A
      // non-empty list is changed in place and must be mutable; for example, three items become
      // four, with the header at index 0.
      items.add(0, spamFragment.createSectionItem(owner.getName(), startTime, endTime));
    }
    return items;
  }
}
