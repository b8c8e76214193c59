package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.f;
import com.raizlabs.android.dbflow.sql.language.q;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NotificationPriority;
import io.reactivex.r;

import java.util.List;

class NormalNotificationDeleter implements r<Boolean> {

  final NotificationRepository store;
  final List packageKeys;

  NormalNotificationDeleter(NotificationRepository store, List packageKeys) {
    this.store = store;
    this.packageKeys = packageKeys;
  }

  @Override
  public void a(io.reactivex.q<Boolean> emitter) throws Exception {
    // The combined condition joins a NORMAL branch limited to packageKeys with a SPAM branch that
    // has no package restriction.
    f normalCondition =
        f.i().c(NotificationColumns.tagKey.a(packageKeys))
            .c(NotificationColumns.priority.b(NotificationPriority.NORMAL));
    f spamCondition =
        f.i().c(NotificationColumns.priority.b(NotificationPriority.SPAM));
    f condition = f.a(normalCondition).b(spamCondition);
    q.a(NotificationRecord.class).a(NotificationColumns.read.a(true)).b(condition)
        .g();
    // Emits true once after the statement and completes. Counts are not refreshed here.
    emitter.onNext(true);
    emitter.onComplete();
  }

}
