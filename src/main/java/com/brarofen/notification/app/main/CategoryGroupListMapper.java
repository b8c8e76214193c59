package com.brarofen.notification.app.main;

import com.brarofen.notification.model.NICategoryGroup;
import io.reactivex.functions.Function;
import io.reactivex.p;

import java.util.List;

class CategoryGroupListMapper implements Function<List<NICategoryGroup>, p<NICategoryGroup>> {

  final NotificationRepository store;

  CategoryGroupListMapper(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public p<NICategoryGroup> apply(List<NICategoryGroup> t) throws Exception {
    return toObservable(t);
  }


  public p<NICategoryGroup> toObservable(List<NICategoryGroup> value) throws Exception {
    // Hands the whole list to p.a with no filtering or reordering; an empty list is passed on as
    // it is.
    return p.a(value);
  }
}
