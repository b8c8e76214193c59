/*
 * Shows the item's category icon, tinted with the category's colour. Items without a category skip
 * binding entirely. Both getters read category, so they rely on that check.
 */
package com.brarofen.notification.mvc.binder.text;

import android.view.View;

import com.brarofen.notification.mvc.model.RuleItem;

public class TintedIconBinder extends TintedImageBinder {

    @Override
    public void bind(View view, RuleItem model) {
        if (model.category != null) {
            super.bind(view, model);
        }
    }

    @Override
    public int getTintColor(RuleItem data) {
        return data.category.getColor();
    }

    @Override
    protected int getIconRes(RuleItem data) {
        return data.category.getIconRes();
    }

}
