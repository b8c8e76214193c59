/*
 * Adds a colour tint on top of ResourceIconBinder. After the resource is set, the subclass's
 * colour is applied with SRC_IN, so the icon keeps its shape and alpha but takes the tint colour.
 */
package com.brarofen.notification.mvc.binder.text;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.brarofen.notification.mvc.model.RuleItem;

public abstract class TintedImageBinder extends ResourceIconBinder {
    @Override
    public void bind(View view, RuleItem model) {
        super.bind(view, model);

        if (!(view instanceof ImageView))
            return;

        ImageView icon = (ImageView) view;
        int tintColor = getTintColor(model);

        // API 21 and later use the ImageView tint list. Older versions fall back to a colour
        // filter with the same mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon.setImageTintMode(PorterDuff.Mode.SRC_IN);
            icon.setImageTintList(ColorStateList.valueOf(tintColor));
        } else {
            icon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
    }

    public abstract int getTintColor(RuleItem data);
}
