/*
 * Binder that tints a view's background with the ni_color_primary color resource, the same for
 * whichever row it is bound to.
 */
package com.brarofen.notification.fragmnet_v2;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.binding.IdBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class InboxListColorBinder implements IdBinder {
    final InboxAllFragment.AllCategoryCard card;

    InboxListColorBinder(InboxAllFragment.AllCategoryCard card) {
        this.card = card;
    }

    @Override
    public int getViewId() {
        return 0;
    }

    @Override
    public void unbind(View view) {
    }

    @Override
    public void bind(View view, RuleItem ruleItem) {
        // The color is looked up from the application context's resources on every bind.
        int color = NIApp.getAppContext().getResources().getColor(R.color.ni_color_primary);
        // Only shape and gradient drawables are recolored, keeping their outline; a view with any
        // other background, or none, is left as it is.
        if (view.getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) view.getBackground()).getPaint().setColor(color);
        } else if (view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground()).setColor(color);
        }
    }
}
