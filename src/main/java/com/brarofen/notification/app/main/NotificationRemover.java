package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationKey;
import io.reactivex.functions.Consumer;

class NotificationRemover implements Consumer<NINotification> {

  final NotificationRepository store;

  NotificationRemover(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public void accept(NINotification t) throws Exception {
    removeNotification(t);
  }


  public void removeNotification(NINotification value) throws Exception {
    // Rows match on package name plus a key built from key, tag and id.
    NotificationKey key =
        new NotificationKey(value.notificationKey, value.notificationTag, value.notificationId);
    SQLite.delete(NotificationRecord.class)
        .where(NotificationColumns.packageName.eq(value.packageName))
        .and(NotificationColumns.notificationKey.eq(key))
        .execute();
    NotificationRepository.notifyRemoved(store, value);
    // Counts refresh for value.category.key, so category must not be null. The removal notice goes
    // out before the counts change.
    store.refreshCounts(value.category.key);
    store.refreshGlobalCounts();
  }
}
