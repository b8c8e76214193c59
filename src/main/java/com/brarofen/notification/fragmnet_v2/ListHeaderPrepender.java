/*
 * Inserts a section header row at the front of a non-empty list; the fragment builds that row from
 * the section name and the start and end times.
 */
package com.brarofen.notification.fragmnet_v2;

import java.util.List;

import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.functions.Function;

class ListHeaderPrepender implements Function<List<RuleItem>, List<RuleItem>> {
  final InboxListFragment fragment;
  final InboxListFragment.InboxSection section;
  final long start;
  final long end;

  ListHeaderPrepender(InboxListFragment fragment, InboxListFragment.InboxSection section,
      long start, long end) {
    this.fragment = fragment;
    this.section = section;
    this.start = start;
    this.end = end;
  }

  @Override
  public List<RuleItem> apply(List<RuleItem> items) throws Exception {
    return prependHeader(items);
  }

  public List<RuleItem> prependHeader(List<RuleItem> items) throws Exception {
    // Null and empty lists pass through with no header, so an empty section, including one
    // produced by the error fallbacks, shows no stray heading. The list is changed in place and
    // must be mutable.
    if (items != null && !items.isEmpty()) {
      items.add(0, fragment.createSectionItem(section.getName(), start, end));
    }
    return items;
  }
}
