package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class TotalCountUpdater extends ServiceRestartSubscriber<Integer> {

  final NotificationRepository store;

  TotalCountUpdater(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public void consume(Integer totalCount) {
    int oldTotalCount =
        NIApp.getAppState().getPreferences().getInt("notification_total_count", 0);
    // Writes and emits a type 7 Change only when the count differs. An unset preference reads as
    // 0, so a count of 0 stays silent.
    if (oldTotalCount != totalCount) {
      NIApp.getAppState().getPreferences().edit()
          .putInt("notification_total_count", totalCount).apply();
      store.changes.onNext(new NotificationRepository.Change(7, null));
    }
  }
}
