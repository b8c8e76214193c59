package com.brarofen.notification.app.main;

import com.brarofen.notification.model.NICategoryGroup;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

class CategoryGroupListMapper implements Function<List<NICategoryGroup>, Observable<NICategoryGroup>> {

  final NotificationRepository store;

  CategoryGroupListMapper(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public Observable<NICategoryGroup> apply(List<NICategoryGroup> t) throws Exception {
    return toObservable(t);
  }


  public Observable<NICategoryGroup> toObservable(List<NICategoryGroup> value) throws Exception {
    // Hands the whole list to Observable.fromIterable with no filtering or reordering; an empty list is passed on as
    // it is.
    return Observable.fromIterable(value);
  }
}
