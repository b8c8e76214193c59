package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.brarofen.notification.data.NotificationTable;
import com.brarofen.notification.model.NINotification;
import io.reactivex.functions.Consumer;

import java.util.List;

class NotificationDeleter implements Consumer<List<NINotification>> {

  final String tag;
  final boolean removed;
  final NotificationRepository store;

  NotificationDeleter(
      NotificationRepository store, String tag, boolean removed) {
    this.store = store;
    this.tag = tag;
    this.removed = removed;
  }

  @Override
  public void accept(List<NINotification> t) throws Exception {
    removeNotifications(t);
  }

  public void removeNotifications(List<NINotification> value) throws Exception {
    // Counts for the tag and global counts refresh right after the transaction is handed to
    // FlowManager.
    FlowManager.getDatabase(NotificationTable.class).executeTransaction(new DeleteTransaction(this, value));
    store.refreshCounts(tag);
    store.refreshGlobalCounts();
    for (NINotification notification : value) {
      // Removal notices go out only when removed is true; otherwise the rows go without notifying.
      if (removed) {
        NotificationRepository.notifyRemoved(store, notification);
      }
    }
  }
}
