package com.brarofen.notification.app.main;

import com.brarofen.notification.model.NINotification;
import io.reactivex.functions.Function;

import java.util.List;

class AlwaysTrueListMapper implements Function<List<NINotification>, Boolean> {

  final NotificationRepository store;

  AlwaysTrueListMapper(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public Boolean apply(List<NINotification> t) throws Exception {
    return allowAll(t);
  }


  /**
   * Never reads the list, so an empty or null list also yields true.
   */
  public Boolean allowAll(List<NINotification> value) throws Exception {
    return true;
  }
}
