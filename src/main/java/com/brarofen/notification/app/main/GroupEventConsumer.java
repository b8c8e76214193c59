/*
 * Saves a NotificationSetting, then posts a ChangeEvent with code 1 for it on the manager's
 * changeSubject, so listeners hear of the change only after the row is written.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationSetting;

import io.reactivex.functions.Consumer;

class GroupEventConsumer implements Consumer {
  final NotificationRuleManager manager;

  GroupEventConsumer(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public void accept(Object arg1) throws Exception {
    accept((NotificationSetting) arg1);
  }

  public void accept(NotificationSetting setting) throws Exception {
    // If save throws, the exception leaves accept and no event is posted.
    setting.save();
    manager.changeSubject.post(new NotificationRuleManager.ChangeEvent(1, setting));
  }
}
