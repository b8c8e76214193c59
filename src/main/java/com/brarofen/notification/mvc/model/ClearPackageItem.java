/*
 * A button action that deletes the notifications of one category key inside a time range. It
 * passes true as the repository flag, observes the result on the main scheduler and resets
 * show_empty_ongoing; it logs no statistics event.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;

public class ClearPackageItem extends ButtonAction {

  private final String categoryKey;

  private final long fromTime;
  private final long toTime;

  public ClearPackageItem(String categoryKey) {
    // Defaults to the full range 0 to Long.MAX_VALUE, so all of the category's notifications are
    // targeted.
    this(categoryKey, 0, Long.MAX_VALUE);

  }

  public ClearPackageItem(String categoryKey, long fromTime, long toTime) {
    super(R.drawable.ic_card_clear);
    this.categoryKey = categoryKey;
    this.fromTime = fromTime;
    this.toTime = toTime;
  }

  @Override
  public void perform(View view) {
    NIApp.getAppState().getService(NotificationRepository.class)
        .deleteCategoryInRange(categoryKey, true, fromTime, toTime)
        .observeOn(NIApp.getMainScheduler()).subscribe();
    NIApp.getAppState().getPreferences().edit().putBoolean("show_empty_ongoing", false).apply();
  }

}
