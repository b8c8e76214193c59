/*
 * Maps each NICategoryGroup to a RuleItem row by delegating to the static
 * InboxAllFragment.buildCategoryItem, for use as an RxJava map step over category groups.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.model.NICategoryGroup;

import io.reactivex.functions.Function;

class CategoryGroupMapper2 implements Function<NICategoryGroup, RuleItem> {

    final InboxAllFragment fragment;

    CategoryGroupMapper2(InboxAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RuleItem apply(NICategoryGroup group) throws Exception {
        return InboxAllFragment.buildCategoryItem(group);
    }

}
