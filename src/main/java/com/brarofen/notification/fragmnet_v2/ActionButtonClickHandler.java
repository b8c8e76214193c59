/*
 * Card binder for the announce category card that hides the row's action button through its
 * inherited query helper each time a row is bound; unbind leaves the view as it is.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binder.text.QueryCardBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class ActionButtonClickHandler extends QueryCardBinder {
    final InboxAllFragment.AnnounceCategoryCard card;

    ActionButtonClickHandler(InboxAllFragment.AnnounceCategoryCard card) {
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
