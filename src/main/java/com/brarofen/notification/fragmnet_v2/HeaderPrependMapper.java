/*
 * RxJava mapping step that puts a section header row, built by the fragment from the section's
 * name and the fixed time range, at the top of each non-empty list of rows.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.mvc.model.RuleItem;

import java.util.List;

import io.reactivex.functions.Function;

class HeaderPrependMapper implements Function {
    final long fromTime;
    final InboxAllFragment fragment;
    final InboxListFragment.InboxSection section;
    final long toTime;

    HeaderPrependMapper(InboxAllFragment fragment, InboxListFragment.InboxSection inboxSection, long fromTime, long toTime) {
        this.fragment = fragment;
        this.section = inboxSection;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return prependHeader((List) obj);
    }

    public List<RuleItem> prependHeader(List<RuleItem> items) throws Exception {
        // Null and empty lists pass through untouched, so an empty section gets no header; the
        // list is changed in place, so it must be mutable.
        if (!(items == null || items.isEmpty())) {
            items.add(0, this.fragment.createSectionItem(this.section.getName(), this.fromTime, this.toTime));
        }
        return items;
    }
}
