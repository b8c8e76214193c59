package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationSetting;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

class ListToObservable implements Function<List<NotificationSetting>, Observable<NotificationSetting>> {

  final NotificationRepository store;

  ListToObservable(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public Observable<NotificationSetting> apply(List<NotificationSetting> t) throws Exception {
    return toObservable(t);
  }


  /**
   * Hands the whole list to Observable.fromIterable with no filtering or reordering; an empty list is passed on as it
   * is.
   */
  public Observable<NotificationSetting> toObservable(List<NotificationSetting> value) throws Exception {
    return Observable.fromIterable(value);
  }
}
