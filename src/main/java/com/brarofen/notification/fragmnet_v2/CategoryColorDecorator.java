package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.binder.text.TintedImageBinder;
import com.brarofen.notification.mvc.model.RuleItem;

/**
 * Chooses the icon and tint for action rows in the custom settings dialog from each row's
 * category. Rows without a category get the base icon and a grey tint.
 */
class CategoryColorDecorator extends TintedImageBinder {
    final CustomSettingsDialogFragment.ActionAdapter owner;

    CategoryColorDecorator(CustomSettingsDialogFragment.ActionAdapter adapter) {
        super();
        owner = adapter;
    }

    @Override
    protected int getIconRes(RuleItem ruleItem) {
        return (ruleItem.category == null) ? super.getIconRes(ruleItem) : ruleItem.category.getIconRes();
    }

    @Override
    public int getTintColor(RuleItem ruleItem) {
        // Only the grey fallback is read through the application context. A category row uses the
        // color value stored on its category.
        return (ruleItem.category == null) ? NIApp.getAppContext().getResources().getColor(R.color.grey_80) : ruleItem.category.getColor();
    }
}
