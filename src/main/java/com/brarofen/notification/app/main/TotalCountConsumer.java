package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import io.reactivex.functions.Consumer;

class TotalCountConsumer implements Consumer<Integer> {

  final NotificationRepository store;

  TotalCountConsumer(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public void accept(Integer t) throws Exception {
    updateTotalCount(t);
  }

  public void updateTotalCount(Integer totalCount) throws Exception {
    int oldTotalCount =
        NIApp.getAppState().getPreferences().getInt("notification_total_count", 0);
    // Shares the notification_total_count key and type 7 Change with TotalCountUpdater, so
    // whichever path stores a count first stops the other from repeating it.
    if (oldTotalCount != totalCount) {
      NIApp.getAppState().getPreferences().edit()
          .putInt("notification_total_count", totalCount).apply();
      store.changes.onNext(new NotificationRepository.Change(7, null));
    }
  }

}
