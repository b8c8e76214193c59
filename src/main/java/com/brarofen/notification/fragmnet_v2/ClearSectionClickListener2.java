/*
 * Click action that clears all notifications in a time range and then removes the clicked section
 * from the notification list adapter.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.model.ClearAllItem;
import com.brarofen.notification.statistics.StatisticsManager.Event;

class ClearSectionClickListener2 extends ClearAllItem {

    final InboxAllFragment fragment;

    ClearSectionClickListener2(InboxAllFragment fragment, long fromTime, long toTime) {
        super(fromTime, toTime);
        this.fragment = fragment;
    }

    @Override
    public void perform(View view) {
        // The base ClearAllItem clear over the time range runs before the section at the clicked
        // position is removed.
        super.perform(view);
        ((NotificationListAdapter) adapter).removeGroup(getPosition(view));
        // Logged after the removal, as a ui clear_section event labeled all.
        NIApp.getStatistics().trackEvent(new Event.Builder()
                .setCategory("ui")
                .setAction("clear_section")
                .setLabel("all")
                .build());
    }
}
