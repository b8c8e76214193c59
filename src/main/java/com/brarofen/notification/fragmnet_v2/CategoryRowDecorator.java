/*
 * Binds a rule item's description text, then shows that view only while the item is expanded and
 * the text is non-empty.
 */
package com.brarofen.notification.fragmnet_v2;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.notification.mvc.binder.text.DescriptionBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class CategoryRowDecorator extends DescriptionBinder {

    final RuleAppFragment.RuleAdapter owner;

    CategoryRowDecorator(RuleAppFragment.RuleAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void bind(View view, RuleItem model) {
        super.bind(view, model);
        // Visibility is set after super.bind, so it takes precedence over anything the base bind
        // set. A collapsed row stays GONE even when it has text.
        if (model.expanded && !TextUtils.isEmpty(getText(model))) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
