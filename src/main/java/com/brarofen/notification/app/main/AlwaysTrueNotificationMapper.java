package com.brarofen.notification.app.main;

import com.brarofen.notification.model.NINotification;
import io.reactivex.functions.Function;

class AlwaysTrueNotificationMapper implements Function<NINotification, Boolean> {

  final NotificationRepository store;

  AlwaysTrueNotificationMapper(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public Boolean apply(NINotification nINotification) throws Exception {
    return allowNotification(nINotification);
  }


  /**
   * Never reads the notification, so null is accepted too; the result is always true.
   */
  public Boolean allowNotification(NINotification nINotification) throws Exception {
    return true;
  }

}
