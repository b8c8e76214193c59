/*
 * Supplies the RuleItem's title as the text for the title_view id, so an item without a title gets
 * that view hidden.
 */
package com.brarofen.notification.mvc.binder.text;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.model.RuleItem;

public class TitleViewBinder extends TextViewBinder {

    @Override
    protected CharSequence getText(RuleItem ruleItem) {
        return ruleItem.title;
    }

    @Override
    public int getViewId() {
        return R.id.title_view;
    }

}
