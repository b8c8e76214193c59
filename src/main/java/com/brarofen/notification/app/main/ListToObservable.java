package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationSetting;
import io.reactivex.functions.Function;
import io.reactivex.p;

import java.util.List;

class ListToObservable implements Function<List<NotificationSetting>, p<NotificationSetting>> {

  final NotificationRepository store;

  ListToObservable(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public p<NotificationSetting> apply(List<NotificationSetting> t) throws Exception {
    return toObservable(t);
  }


  /**
   * Hands the whole list to p.a with no filtering or reordering; an empty list is passed on as it
   * is.
   */
  public p<NotificationSetting> toObservable(List<NotificationSetting> value) throws Exception {
    return p.a(value);
  }
}
