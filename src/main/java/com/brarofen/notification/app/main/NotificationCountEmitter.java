package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationRecord;

/**
 * Emits the total NotificationRecord row count once, then completes. The long count is cast to
 * int.
 */
class NotificationCountEmitter implements io.reactivex.r<Integer> {

  final NotificationRepository repository;

  NotificationCountEmitter(NotificationRepository repository) {
    this.repository = repository;
  }

  @Override
  public void a(io.reactivex.q<Integer> emitter) throws Exception {
    int count =
        (int) com.raizlabs.android.dbflow.sql.language.q.b().a(NotificationRecord.class).e();
    emitter.onNext(count);
    emitter.onComplete();
  }
}
