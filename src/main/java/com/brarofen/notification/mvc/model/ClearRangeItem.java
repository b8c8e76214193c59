/*
 * A button action that asks the repository to delete spam notifications within a time range,
 * observed on the main scheduler, and then resets show_empty_ongoing.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;

public class ClearRangeItem extends ButtonAction {

  private final long fromTime;
  private final long toTime;

  public ClearRangeItem() {
    // Without bounds the range is 0 to Long.MAX_VALUE, so every spam notification is in scope.
    this(0, Long.MAX_VALUE);
  }

  public ClearRangeItem(long fromTime, long toTime) {
    super(R.drawable.ic_card_clear);
    this.fromTime = fromTime;
    this.toTime = toTime;
  }

  @Override
  public void perform(View view) {
    NIApp.getAppState().getService(NotificationRepository.class)
        .deleteSpamInRange(fromTime, toTime)
        .observeOn(NIApp.getMainScheduler()).subscribe();
    NIApp.getAppState().getPreferences().edit().putBoolean("show_empty_ongoing", false).apply();
  }

}
