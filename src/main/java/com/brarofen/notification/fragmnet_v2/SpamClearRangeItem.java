/*
 * Clear-range item for the spam list. After the base class clears its from–to range, it removes
 * the clicked group from the adapter and logs a clear_section event labelled spam.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.model.ClearRangeItem;
import com.brarofen.notification.statistics.StatisticsManager;

class SpamClearRangeItem extends ClearRangeItem {
  final InboxSpamFragment spamFragment;

  SpamClearRangeItem(InboxSpamFragment spamFragment, long from, long to) {
    super(from, to);
    this.spamFragment = spamFragment;
  }

  @Override public void perform(View v) {
    // super.perform runs first, so the range is cleared before the group is removed. The cast
    // requires the inherited adapter to be a NotificationListAdapter.
    super.perform(v);
    ((NotificationListAdapter) adapter).removeGroup(getPosition(v));
    NIApp.getStatistics().trackEvent(new StatisticsManager.Event.Builder()
        .setCategory("ui")
        .setAction("clear_section")
        .setLabel("spam")
        .build());
  }
}
