/*
 * Clear-section row item that runs the base ClearPackageItem action and then records a
 * ui/clear_section statistics event labelled with the fragment's category key.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.model.ClearPackageItem;
import com.brarofen.notification.statistics.StatisticsManager.Event;

class ClearSectionClickListener extends ClearPackageItem {
    final InboxListFragment fragment;

    ClearSectionClickListener(InboxListFragment inboxListFragment, String str, long j, long j2) {
        super(str, j, j2);
        this.fragment = inboxListFragment;
    }

    @Override
    public void perform(View view) {
        // The base action runs first, so the event is logged only when that action returns without
        // throwing.
        super.perform(view);
        NIApp.getStatistics().trackEvent(new Event.Builder().setCategory("ui").setAction("clear_section").setLabel(this.fragment.categoryKey).build());
    }
}
