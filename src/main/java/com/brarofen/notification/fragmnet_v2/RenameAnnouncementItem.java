/*
 * Click binder for the announce category card that hands each bound row a new dismiss action,
 * which reaches the card through this binder's card field.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.mvc.binder.text.ClickBinder;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.mvc.model.ViewAction;

class RenameAnnouncementItem extends ClickBinder {
    final InboxAllFragment.AnnounceCategoryCard card;

    RenameAnnouncementItem(InboxAllFragment.AnnounceCategoryCard card) {
        this.card = card;
    }

    @Override
    protected ViewAction getAction(RuleItem item) {
        return new RenameAnnouncementClickListener(this);
    }

    @Override
    public int getViewId() {
        return 0;
    }
}
