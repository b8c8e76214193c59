package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import io.reactivex.ObservableOnSubscribe;

import java.util.Date;

class ClearRangeTask implements ObservableOnSubscribe<Boolean> {

  final NotificationRepository store;
  final long startTime;
  final long endTime;

  ClearRangeTask(NotificationRepository store, long startTime, long endTime) {
    this.store = store;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) throws Exception {
    // No tag or priority filter: every row whose updatedAt lies in the range is targeted.
    SQLite.delete(NotificationRecord.class)
        .where(NotificationColumns.updatedAt.greaterThanOrEq(new Date(startTime)))
        .and(NotificationColumns.updatedAt.lessThanOrEq(new Date(endTime)))
        .execute();
    // Counts refresh with a null tag, then a type 6 Change goes out before true.
    store.refreshCounts(null);
    store.refreshGlobalCounts();
    store.changes.onNext(new NotificationRepository.Change(6, null));
    emitter.onNext(true);
    emitter.onComplete();
  }
}
