/*
 * A button action with the clear icon that deletes every stored notification in a time range. It
 * then logs a clear_all statistics event and resets the show_empty_ongoing preference to false.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.statistics.StatisticsManager.Event;

public class ClearAllItem extends ButtonAction {

  private final long fromTime;
  private final long toTime;

  public ClearAllItem() {
    // The range 0 to Long.MAX_VALUE covers every non-negative timestamp, so the no-argument form
    // targets everything.
    this(0, Long.MAX_VALUE);
  }

  public ClearAllItem(long fromTime, long toTime) {
    super(R.drawable.ic_card_clear);
    this.fromTime = fromTime;
    this.toTime = toTime;
  }

  @Override
  public void perform(View view) {
    NIApp.getAppState().getService(NotificationRepository.class)
        .deleteAllInRange(fromTime, toTime)
        .observeOn(NIApp.getMainScheduler()).subscribe();

    // The event value is the repository's total count, read right after the delete is subscribed;
    // nothing here waits for the delete to finish first.
    NIApp.getStatistics().trackEvent(new Event.Builder()
        .setCategory("ui")
        .setAction("clear_all")
        .setValue(Long.valueOf(NIApp.getAppState().getService(NotificationRepository.class).getTotalCount()))
        .build());
    NIApp.getAppState().getPreferences().edit().putBoolean("show_empty_ongoing", false).apply();
  }

}
