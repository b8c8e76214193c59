package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NotificationPriority;
import io.reactivex.functions.Consumer;

import java.util.Date;

class SpamDeleter implements Consumer<String> {

  final NotificationRepository store;
  final long startTime;
  final long endTime;

  SpamDeleter(NotificationRepository store, long startTime, long endTime) {
    this.store = store;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public void accept(String t) throws Exception {
    markCategoryRead(t);
  }

  public void markCategoryRead(String value) throws Exception {
    // Only rows of this tagKey with a priority other than SPAM and updatedAt bounded by startTime
    // and endTime are targeted. No counts are refreshed and no Change is emitted here.
    SQLite.update(NotificationRecord.class)
        .set(NotificationColumns.read.eq(true))
        .where(NotificationColumns.tagKey.eq(value))
        .and(NotificationColumns.priority.notEq(NotificationPriority.SPAM))
        .and(NotificationColumns.updatedAt.greaterThanOrEq(new Date(startTime)))
        .and(NotificationColumns.updatedAt.lessThanOrEq(new Date(endTime)))
        .execute();
  }
}
