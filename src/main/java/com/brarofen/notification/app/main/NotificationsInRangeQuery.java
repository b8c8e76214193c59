package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

class NotificationsInRangeQuery implements Callable<Observable<NotificationRecord>> {

  final NotificationRepository store;
  final long startTime;
  final long endTime;

  NotificationsInRangeQuery(NotificationRepository store, long startTime, long endTime) {
    this.store = store;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public Observable<NotificationRecord> call() throws Exception {
    return queryInRange();
  }

  public Observable<NotificationRecord> queryInRange() throws Exception {
    // Selects full rows from all packages and priorities with updatedAt bounded by startTime and
    // endTime, ordered on updatedAt with false passed as direction.
    List<NotificationRecord> records =
        SQLite.select(new IProperty[0]).from(NotificationRecord.class)
            .where(NotificationColumns.updatedAt.greaterThanOrEq(new Date(startTime)))
            .and(NotificationColumns.updatedAt.lessThanOrEq(new Date(endTime)))
            .orderBy(NotificationColumns.updatedAt, false).queryList();
    return Observable.fromIterable(records);
  }

}
