package com.brarofen.notification.fragmnet_v2;

import android.text.TextUtils;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binder.text.TintedIconBinder;
import com.brarofen.notification.mvc.model.RuleItem;

/**
 * Icon binder that gives the category keyed "others" the spam inbox icon and leaves every other
 * category the base tinted icon.
 */
class SpamCategoryIconDecorator extends TintedIconBinder {
    final InboxAllFragment fragment;

    SpamCategoryIconDecorator(InboxAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected int getIconRes(RuleItem model) {
        // model.category must be non-null here, because its key is read before any fallback.
        return TextUtils.equals(model.category.key, "others")
                ? R.drawable.ic_inbox_spam : super.getIconRes(model);
    }
}
