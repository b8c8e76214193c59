package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.f;
import com.raizlabs.android.dbflow.sql.language.q;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NotificationPriority;
import io.reactivex.r;

import java.util.Date;
import java.util.List;

class ClearNormalRangeTask implements r<Boolean> {

  final NotificationRepository store;
  final List packageKeys;
  final long startTime;
  final long endTime;

  ClearNormalRangeTask(
      NotificationRepository store, List packageKeys, long startTime,
      long endTime) {
    this.store = store;
    this.packageKeys = packageKeys;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public void a(io.reactivex.q<Boolean> emitter) throws Exception {
    // Uses the same two branches as NormalNotificationDeleter: NORMAL rows within packageKeys and
    // SPAM rows from any package. Both are further bounded on updatedAt by startTime and endTime.
    f normalCondition =
        f.i().c(NotificationColumns.tagKey.a(packageKeys))
            .c(NotificationColumns.priority.b(NotificationPriority.NORMAL));
    f spamCondition =
        f.i().c(NotificationColumns.priority.b(NotificationPriority.SPAM));
    f condition = f.a(normalCondition).b(spamCondition);
    q.b(NotificationRecord.class).a(condition)
        .a(NotificationColumns.updatedAt.d(new Date(startTime)))
        .a(NotificationColumns.updatedAt.e(new Date(endTime)))
        .g();
    // Only global counts refresh here, with no per-tag refresh. The type 6 Change is emitted
    // before true, so listeners see it first.
    store.refreshGlobalCounts();
    store.changes.onNext(new NotificationRepository.Change(6, null));
    emitter.onNext(true);
    emitter.onComplete();
  }

}
