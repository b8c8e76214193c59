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
        ((com.androidquery.a) this.query.a(R.id.action_button)).b();
    }

    @Override
    public void unbind(View view) {
    }
}
