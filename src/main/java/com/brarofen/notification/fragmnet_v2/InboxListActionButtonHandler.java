/*
 * Card binder for the all-category card that hides the row's action button through its inherited
 * query helper on every bind; unbind does nothing.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binder.text.QueryCardBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class InboxListActionButtonHandler extends QueryCardBinder {
    final InboxAllFragment.AllCategoryCard card;

    InboxListActionButtonHandler(InboxAllFragment.AllCategoryCard card) {
        this.card = card;
    }

    @Override
    public void bind(View view, RuleItem ruleItem) {
        this.query.id(R.id.action_button).gone();
    }

    @Override
    public void unbind(View view) {
    }
}
