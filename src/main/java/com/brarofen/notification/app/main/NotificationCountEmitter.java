/*
 * Observable source that counts every stored NotificationRecord row with DBFlow, narrows the long
 * result to int, emits it once and completes, querying on the subscribing thread.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationRecord;

class NotificationCountEmitter implements io.reactivex.ObservableOnSubscribe<Integer> {

  final NotificationRepository repository;

  NotificationCountEmitter(NotificationRepository repository) {
    this.repository = repository;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<Integer> emitter) throws Exception {
    int count =
        (int) com.raizlabs.android.dbflow.sql.language.SQLite.selectCountOf().from(NotificationRecord.class).count();
    emitter.onNext(count);
    emitter.onComplete();
  }
}
