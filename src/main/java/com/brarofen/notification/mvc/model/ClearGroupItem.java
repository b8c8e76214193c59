/*
 * A button action that deletes all notifications of one rule item's group. It logs a clear_group
 * event with the group key, size and metrics. It then drops the group from the list when the
 * owning adapter is a notification list adapter, and resets show_empty_ongoing.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.fragmnet_v2.NotificationListAdapter;
import com.brarofen.notification.statistics.StatisticsManager.Event;
import com.brarofen.notification.statistics.model.NIMetrics;

public class ClearGroupItem extends ButtonAction {

  private final RuleItem item;

  public ClearGroupItem(RuleItem item) {
    super(R.drawable.ic_card_clear);
    this.item = item;
  }

  @Override
  public void perform(View view) {
    // The group's category key and its current notification list are passed with the flag true;
    // the result of the delete is not observed.
    NIApp.getAppState().getService(NotificationRepository.class)
        .deleteNotifications(item.notificationGroup.groupKey.categoryKey,
            item.notificationGroup.notifications, true).subscribe();

    NIApp.getStatistics().trackEvent(new Event.Builder()
        .setCategory("ui")
        .setAction("clear_group")
        .setLabel(item.notificationGroup.groupKey.toString())
        .setValue(item.notificationGroup.notifications.size())
        .addMetrics(NIMetrics.from(item.notificationGroup))
        .build());

    // Only the notification list adapter drops the group at the clicked view's position. Other
    // adapters are not touched.
    if (adapter instanceof NotificationListAdapter) {
      ((NotificationListAdapter) adapter).removeGroupAt(getPosition(view), item);
    }

    // Every clear item in these files resets show_empty_ongoing to false after starting its
    // delete.
    NIApp.getAppState().getPreferences().edit().putBoolean("show_empty_ongoing", false).apply();
  }

}
