/*
 * Click binder for the all-category card that gives each bound row a fresh dismiss action holding
 * this binder, through which the action reaches the card to hide it.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.mvc.binder.text.ClickBinder;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.mvc.model.ViewAction;

class InboxListRenameItem extends ClickBinder {
    final InboxAllFragment.AllCategoryCard card;

    InboxListRenameItem(InboxAllFragment.AllCategoryCard card) {
        this.card = card;
    }

    @Override
    protected ViewAction getAction(RuleItem item) {
        return new InboxListRenameClickListener(this);
    }

    @Override
    public int getViewId() {
        return 0;
    }
}
