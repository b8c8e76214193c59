package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationKey;

import java.util.List;

class DeleteTransaction implements ITransaction {

  final NotificationDeleter parent;
  final List notifications;

  DeleteTransaction(NotificationDeleter parent, List notifications) {
    this.parent = parent;
    this.notifications = notifications;
  }

  @Override
  public void execute(DatabaseWrapper databaseWrapper) {
    // Each element is cast to NINotification, so any other element type throws ClassCastException.
    for (NINotification notification : (List<NINotification>) notifications) {
      // Rows match on package name plus a key built from key, tag and id. Notifications that
      // differ only in id therefore match different rows.
      NotificationKey key =
          new NotificationKey(notification.notificationKey, notification.notificationTag,
              notification.notificationId);
      SQLite.delete(NotificationRecord.class)
          .where(NotificationColumns.packageName.eq(notification.packageName))
          .and(NotificationColumns.notificationKey.eq(key))
          .execute(databaseWrapper);
    }
  }
}
