package com.brarofen.notification.fragmnet_v2;

import android.text.TextUtils;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.binder.text.TitleViewBinder;
import com.brarofen.notification.mvc.model.RuleItem;

/**
 * Title binder that shows the spam inbox title string for the category keyed "others" and the base
 * title for every other category.
 */
class SpamCategoryTitleDecorator extends TitleViewBinder {
    final InboxAllFragment fragment;

    SpamCategoryTitleDecorator(InboxAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected CharSequence getText(RuleItem model) {
        // The title string is read through the application context, and model.category must be
        // non-null.
        return TextUtils.equals(model.category.key, "others")
                ? NIApp.getAppContext().getString(R.string.inbox_spam_title) : super.getText(model);
    }
}
