package com.brarofen.notification.app.main;

import com.brarofen.notification.model.NINotification;
import io.reactivex.functions.Function;

class AlwaysTrueNotificationMapper implements Function<NINotification, Boolean> {

  final NotificationRepository store;

  AlwaysTrueNotificationMapper(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public Boolean apply(NINotification notification) throws Exception {
    return allowNotification(notification);
  }


  /**
   * Never reads the notification, so null is accepted too; the result is always true.
   */
  public Boolean allowNotification(NINotification notification) throws Exception {
    return true;
  }

}
