/*
 * Builds category rows the same way as CategoryAdder, appending each one to the shared list with a
 * ModifyCategoryAction click handler. It also marks the fragment as having a bundle category.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.mvc.model.ModifyCategoryAction;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.model.NICategory;

import java.util.List;

import io.reactivex.functions.Consumer;

class CategoryGroupAdder implements Consumer<NICategory> {
    final CustomSettingsDialogFragment fragment;
    final List categories;

    CategoryGroupAdder(CustomSettingsDialogFragment fragment, List list) {
        super();
        this.fragment = fragment;
        categories = list;
    }

    @Override
    public void accept(NICategory category) throws Exception {
        addCategory(category);
    }

    public void addCategory(NICategory category) throws Exception {
        // The flag is set on the first category that arrives and is never cleared here. If no
        // category arrives, it keeps whatever value it already had.
        fragment.hasBundleCategory = true;
        RuleItem ri = new RuleItem();
        ri.category = category;
        ri.title = category.name;
        // category row view type
        ri.viewType = 4;
        ri.rowItem = fragment.new ActionClickWrapper(new ModifyCategoryAction(CustomSettingsDialogFragment.model, category));
        categories.add(ri);
    }
}
