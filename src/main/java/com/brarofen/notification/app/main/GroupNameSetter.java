/*
 * Sets a setting's categoryKey to the captured name, in memory only, and clears it to null when
 * that name equals the setting's own name.
 */
package com.brarofen.notification.app.main;

import android.text.TextUtils;

import com.brarofen.notification.data.db.NotificationSetting;

import io.reactivex.functions.Consumer;

class GroupNameSetter implements Consumer {
  final String name;
  final NotificationRuleManager manager;

  GroupNameSetter(NotificationRuleManager manager, String name) {
    this.manager = manager;
    this.name = name;
  }

  @Override
  public void accept(Object arg1) throws Exception {
    accept((NotificationSetting) arg1);
  }

  public void accept(NotificationSetting setting) throws Exception {
    setting.categoryKey = name;
    // Example: name "social" on a setting named "social" leaves categoryKey null, but on a setting
    // named "news" it stays "social". TextUtils.equals also treats two nulls as equal.
    if (TextUtils.equals(setting.categoryKey, setting.name)) {
      setting.categoryKey = null;
    }
  }
}
