package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.model.ClearPackageItem;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.model.NICategoryGroup;
import com.brarofen.notification.statistics.StatisticsManager.Event;

/**
 * Clears one category's notifications in a time range, then removes the card at the clicked
 * position.
 */
final class ClearCategoryClickListener extends ClearPackageItem {

    final RuleItem item;
    final NICategoryGroup group;

    ClearCategoryClickListener(String categoryKey, long fromTime, long toTime, RuleItem item, NICategoryGroup group) {
        super(categoryKey, fromTime, toTime);
        this.item = item;
        this.group = group;
    }

    @Override
    public void perform(View view) {
        // The base clear runs before the card is removed.
        super.perform(view);
        ((NotificationListAdapter) adapter).removeGroupAt(getPosition(view), item);
        // The event label is the category key, so group.category must be non-null.
        NIApp.getStatistics().trackEvent(new Event.Builder()
                .setCategory("ui")
                .setAction("clear_category")
                .setLabel(group.category.key)
                .build());
    }

}
