/*
 * Click action that clears spam notifications in the time range taken from a rule item's category
 * group.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.model.ClearRangeItem;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.statistics.StatisticsManager.Event;

/**
 * Clears spam notifications, then removes the card at the clicked position.
 */
final class ClearSpamClickListener extends ClearRangeItem {

    final RuleItem item;

    ClearSpamClickListener(RuleItem item) {
        // Reads the time range from item.categoryGroup, so the item and its categoryGroup must be
        // non-null when the listener is constructed.
        super(item.categoryGroup.fromTime, item.categoryGroup.toTime);
        this.item = item;
    }

    @Override
    public void perform(View view) {
        super.perform(view);
        ((NotificationListAdapter) adapter).removeGroupAt(getPosition(view), item);
        // Unlike the category and section clears, this event carries no label.
        NIApp.getStatistics().trackEvent(new Event.Builder()
                .setCategory("ui")
                .setAction("clear_spam")
                .build());
    }

}
