/*
 * Handles a category-loading error in two steps: it calls appendTagKey on the manager with
 * "load_categories_failed", then reports the throwable to Crashlytics as a non-fatal exception.
 */
package com.brarofen.notification.app.main;

import com.crashlytics.android.Crashlytics;

import io.reactivex.functions.Consumer;

class LoadCategoriesErrorHandler implements Consumer {
  final NotificationRuleManager manager;

  LoadCategoriesErrorHandler(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public void accept(Object arg1) throws Exception {
    accept((Throwable) arg1);
  }

  public void accept(Throwable throwable) throws Exception {
    manager.appendTagKey("load_categories_failed");
    Crashlytics.logException(throwable);
  }
}
