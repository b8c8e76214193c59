/*
 * RxJava mapping step that casts each incoming value to NICategoryGroup and turns it into a
 * RuleItem through the static buildSpamItem on InboxAllFragment.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.model.NICategoryGroup;
import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.functions.Function;

class CategoryGroupMapper implements Function {
    final InboxAllFragment fragment;

    CategoryGroupMapper(InboxAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return toSpamItem((NICategoryGroup) obj);
    }

    public RuleItem toSpamItem(NICategoryGroup group) throws Exception {
        return InboxAllFragment.buildSpamItem(group);
    }
}
