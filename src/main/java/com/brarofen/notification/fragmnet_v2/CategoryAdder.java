/*
 * Turns each NICategory it receives into a category row and appends the row to a list shared with
 * the caller, so rows appear in the order the categories arrive. A click on the row runs a
 * ModifyCategoryAction built from the dialog's static model and that category.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.mvc.model.ModifyCategoryAction;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.model.NICategory;

import java.util.List;

import io.reactivex.functions.Consumer;

class CategoryAdder implements Consumer<NICategory> {
    final CustomSettingsDialogFragment fragment;
    final List categories;

    CategoryAdder(CustomSettingsDialogFragment fragment, List list) {
        super();
        this.fragment = fragment;
        categories = list;
    }

    @Override
    public void accept(NICategory category) throws Exception {
        addCategory(category);
    }

    public void addCategory(NICategory category) throws Exception {
        RuleItem ri = new RuleItem();
        ri.category = category;
        ri.title = category.name;
        // category row view type
        ri.viewType = 4;
        // ActionClickWrapper is an inner class of the dialog fragment, so the held fragment
        // instance is needed to create it.
        ri.rowItem = fragment.new ActionClickWrapper(new ModifyCategoryAction(CustomSettingsDialogFragment.model, category));
        categories.add(ri);
    }
}
