package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.a.b;
import com.raizlabs.android.dbflow.sql.language.q;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import io.reactivex.p;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

class NotificationsInRangeQuery implements Callable<p<NotificationRecord>> {

  final NotificationRepository store;
  final long startTime;
  final long endTime;

  NotificationsInRangeQuery(NotificationRepository store, long startTime, long endTime) {
    this.store = store;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public p<NotificationRecord> call() throws Exception {
    return queryInRange();
  }

  public p<NotificationRecord> queryInRange() throws Exception {
    // Selects full rows from all packages and priorities with updatedAt bounded by startTime and
    // endTime, ordered on updatedAt with false passed as direction.
    List<NotificationRecord> records =
        q.a(new b[0]).a(NotificationRecord.class)
            .a(NotificationColumns.updatedAt.d(new Date(startTime)))
            .a(NotificationColumns.updatedAt.e(new Date(endTime)))
            .a(NotificationColumns.updatedAt, false).b();
    return p.a(records);
  }

}
