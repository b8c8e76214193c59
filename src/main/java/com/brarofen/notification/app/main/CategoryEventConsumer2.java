/*
 * Takes a category from an Rx stream and posts a ChangeEvent with code 3, carrying that category,
 * onto the manager's changeSubject.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.model.NICategory;

import io.reactivex.functions.Consumer;

class CategoryEventConsumer2 implements Consumer {
  final NotificationRuleManager manager;

  CategoryEventConsumer2(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public void accept(Object arg1) throws Exception {
    // The untyped overload only casts, so any value other than an NICategory throws
    // ClassCastException here.
    accept((NICategory) arg1);
  }

  public void accept(NICategory category) throws Exception {
    manager.changeSubject.post(new NotificationRuleManager.ChangeEvent(3, category));
  }
}
