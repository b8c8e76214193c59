/*
 * Binds the expand/collapse icon of a rule row and hides the icon on rows that cannot be clicked.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binder.text.DrawableIconBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class ExpandableRowDecorator extends DrawableIconBinder {

    final RuleAppFragment.RuleAdapter owner;

    ExpandableRowDecorator(RuleAppFragment.RuleAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int getResId(RuleItem model) {
        // An expanded row gets ic_collapsed and a collapsed row gets ic_expanded.
        return model.expanded ? R.drawable.ic_collapsed : R.drawable.ic_expanded;
    }

    @Override
    public void bind(View view, RuleItem model) {
        // A row without a rowItem is hidden and not bound at all, so the base binder never sees
        // it.
        if (model.rowItem != null) {
            view.setVisibility(View.VISIBLE);
            super.bind(view, model);
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
