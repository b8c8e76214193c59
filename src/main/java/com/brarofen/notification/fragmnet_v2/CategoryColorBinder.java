/*
 * Subtitle binder that, after the inherited subtitle binding, paints a text view's background with
 * the color of the row's category, keeping the drawable's shape when there is one.
 */
package com.brarofen.notification.fragmnet_v2;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.TextView;

import com.brarofen.notification.mvc.binder.text.SubtitleBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class CategoryColorBinder extends SubtitleBinder {
    final InboxAllFragment.CategoryCardAdapter adapter;

    CategoryColorBinder(InboxAllFragment.CategoryCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bind(View view, RuleItem ruleItem) {
        super.bind(view, ruleItem);
        if (view instanceof TextView) {
            int color = ruleItem.category.getColor();
            // Shape and gradient backgrounds are recolored in place so their outline stays; any
            // other background, or none at all, is replaced by a plain color fill.
            if (view.getBackground() instanceof ShapeDrawable) {
                ((ShapeDrawable) view.getBackground()).getPaint().setColor(color);
            } else if (view.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) view.getBackground()).setColor(color);
            } else {
                view.setBackgroundColor(color);
            }
        }
    }
}
