package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NotificationPriority;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class NormalNotificationDeleter implements ObservableOnSubscribe<Boolean> {

  final NotificationRepository store;
  final List categoryKeys;

  NormalNotificationDeleter(NotificationRepository store, List categoryKeys) {
    this.store = store;
    this.categoryKeys = categoryKeys;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) throws Exception {
    // The combined condition joins a NORMAL branch limited to categoryKeys with a SPAM branch that
    // has no package restriction.
    ConditionGroup normalCondition =
        ConditionGroup.clause().and(NotificationColumns.tagKey.in(categoryKeys))
            .and(NotificationColumns.priority.eq(NotificationPriority.NORMAL));
    ConditionGroup spamCondition =
        ConditionGroup.clause().and(NotificationColumns.priority.eq(NotificationPriority.SPAM));
    ConditionGroup condition = ConditionGroup.clause(normalCondition).or(spamCondition);
    SQLite.update(NotificationRecord.class).set(NotificationColumns.read.eq(true)).where(condition)
        .execute();
    // Emits true once after the statement and completes. Counts are not refreshed here.
    emitter.onNext(true);
    emitter.onComplete();
  }

}
