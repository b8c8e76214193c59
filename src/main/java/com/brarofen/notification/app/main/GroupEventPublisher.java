/*
 * Persists a NotificationSetting, then announces it on the manager's changeSubject as a
 * ChangeEvent with code 1. This is the same work GroupEventConsumer does.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationSetting;

import io.reactivex.functions.Consumer;

class GroupEventPublisher implements Consumer {
  final NotificationRuleManager manager;

  GroupEventPublisher(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public void accept(Object arg1) throws Exception {
    accept((NotificationSetting) arg1);
  }

  public void accept(NotificationSetting setting) throws Exception {
    // Saving first means a subscriber reacting to the event can read the updated row.
    setting.save();
    manager.changeSubject.post(new NotificationRuleManager.ChangeEvent(1, setting));
  }
}
