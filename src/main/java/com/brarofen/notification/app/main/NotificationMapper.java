package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NINotification;
import io.reactivex.functions.Function;

class NotificationMapper implements Function<NotificationRecord, NINotification> {

  final NotificationRepository store;

  NotificationMapper(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public NINotification apply(NotificationRecord t) throws Exception {
    return toNotification(t);
  }


  public NINotification toNotification(NotificationRecord value) throws Exception {
    // The converter is fetched from NIApp on every call. It is the same
    // NotificationRecord-to-NINotification converter GroupLoader uses, so results match.
    return NIApp.getConverter(NotificationRecord.class, NINotification.class)
        .convert(value);
  }

}
