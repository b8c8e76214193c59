package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NotificationPriority;
import io.reactivex.ObservableOnSubscribe;

import java.util.Date;
import java.util.List;

class ClearNormalRangeTask implements ObservableOnSubscribe<Boolean> {

  final NotificationRepository store;
  final List categoryKeys;
  final long startTime;
  final long endTime;

  ClearNormalRangeTask(
      NotificationRepository store, List categoryKeys, long startTime,
      long endTime) {
    this.store = store;
    this.categoryKeys = categoryKeys;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) throws Exception {
    // Uses the same two branches as NormalNotificationDeleter: NORMAL rows within categoryKeys and
    // SPAM rows from any package. Both are further bounded on updatedAt by startTime and endTime.
    ConditionGroup normalCondition =
        ConditionGroup.clause().and(NotificationColumns.tagKey.in(categoryKeys))
            .and(NotificationColumns.priority.eq(NotificationPriority.NORMAL));
    ConditionGroup spamCondition =
        ConditionGroup.clause().and(NotificationColumns.priority.eq(NotificationPriority.SPAM));
    ConditionGroup condition = ConditionGroup.clause(normalCondition).or(spamCondition);
    SQLite.delete(NotificationRecord.class).where(condition)
        .and(NotificationColumns.updatedAt.greaterThanOrEq(new Date(startTime)))
        .and(NotificationColumns.updatedAt.lessThanOrEq(new Date(endTime)))
        .execute();
    // Only global counts refresh here, with no per-tag refresh. The type 6 Change is emitted
    // before true, so listeners see it first.
    store.refreshGlobalCounts();
    store.changes.onNext(new NotificationRepository.Change(6, null));
    emitter.onNext(true);
    emitter.onComplete();
  }

}
