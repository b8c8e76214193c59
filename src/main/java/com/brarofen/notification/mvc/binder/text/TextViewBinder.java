/*
 * Binds a text value from a RuleItem into a TextView. The view is hidden whenever the subclass
 * supplies null or empty text and shown otherwise, and unbinding hides it again.
 */
package com.brarofen.notification.mvc.binder.text;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarofen.notification.mvc.binding.IdBinder;
import com.brarofen.notification.mvc.model.RuleItem;

public abstract class TextViewBinder implements IdBinder {

    @Override
    public void bind(View view, RuleItem ruleItem) {
        // Any other view type is ignored, so the cast below can't fail.
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        CharSequence text = getText(ruleItem);
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    protected abstract CharSequence getText(RuleItem ruleItem);

    @Override
    public void unbind(View view) {
        if (view instanceof TextView) {
            view.setVisibility(View.GONE);
        }
    }

}
