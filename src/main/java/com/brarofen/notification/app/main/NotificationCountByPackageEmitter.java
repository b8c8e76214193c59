/*
 * Observable source that uses DBFlow to count stored NotificationRecord rows whose package name
 * equals the given one. It narrows the long count to int, emits it once and completes, querying on
 * whichever scheduler the subscription runs on.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;

class NotificationCountByPackageEmitter implements io.reactivex.ObservableOnSubscribe<Integer> {
  
  final NotificationRepository repository;
  final String packageName;
  
  NotificationCountByPackageEmitter(NotificationRepository repository, String packageName) {
    this.repository = repository;
    this.packageName = packageName;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<Integer> emitter) throws Exception {
    int count = (int) com.raizlabs.android.dbflow.sql.language.SQLite.selectCountOf()
        .from(NotificationRecord.class)
        .where(NotificationColumns.packageName.eq(packageName)).count();
    emitter.onNext(count);
    emitter.onComplete();
  }

}
