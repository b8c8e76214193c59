package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.NICategory;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

class CategoryLoader implements Function<Boolean, Observable<NICategory>> {

  final NotificationRepository store;

  CategoryLoader(NotificationRepository store) {
    this.store = store;
  }

  /**
   * Ignores the Boolean input; each call fetches NotificationRuleManager from app state and
   * returns its categories.
   */
  @Override
  public Observable<NICategory> apply(Boolean t) throws Exception {
    NotificationRuleManager service =
        NIApp.getAppState().getService(NotificationRuleManager.class);
    return Observable.fromIterable(service.getCategories());
  }

}
