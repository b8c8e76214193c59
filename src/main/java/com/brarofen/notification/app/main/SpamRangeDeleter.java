package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NotificationPriority;
import io.reactivex.functions.Consumer;

import java.util.Date;

class SpamRangeDeleter implements Consumer<String> {

  final NotificationRepository store;
  final boolean hideItems;
  final long startTime;
  final long endTime;

  SpamRangeDeleter(
      NotificationRepository store, boolean hideItems, long startTime, long endTime) {
    this.store = store;
    this.hideItems = hideItems;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public void accept(String t) throws Exception {
    deleteCategoryRange(t);
  }

  public void deleteCategoryRange(String value) throws Exception {
    // Removal is emitted before the rows go, and only when hideItems is true. Otherwise listeners
    // learn of it only through refreshed counts.
    if (hideItems) {
      NotificationRepository.emitRemovedInRange(store, value, startTime, endTime);
    }
    SQLite.delete(NotificationRecord.class)
        .where(NotificationColumns.tagKey.eq(value))
        .and(NotificationColumns.priority.notEq(NotificationPriority.SPAM))
        .and(NotificationColumns.updatedAt.greaterThanOrEq(new Date(startTime)))
        .and(NotificationColumns.updatedAt.lessThanOrEq(new Date(endTime)))
        .execute();
    // Counts refresh only after the statement, so they reflect this tagKey's non-SPAM rows in the
    // range being gone.
    store.refreshCounts(value);
    store.refreshGlobalCounts();
  }
}
