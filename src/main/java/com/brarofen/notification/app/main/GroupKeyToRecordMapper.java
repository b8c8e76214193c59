/*
 * Finds or creates the cached NotificationSetting for the captured GroupKey, then enables it with
 * the captured priority. A new setting takes packageName as its key and categoryKey as its name,
 * and it is put into rulesByGroupKey before it is returned, so later lookups share that object.
 * Nothing is saved to the database here.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.GroupKey;
import com.brarofen.notification.model.NotificationPriority;

import io.reactivex.functions.Function;

class GroupKeyToRecordMapper implements Function {
  final NotificationRuleManager manager;
  final GroupKey key;
  final NotificationPriority priority;

  GroupKeyToRecordMapper(NotificationRuleManager manager, GroupKey key,
      NotificationPriority priority) {
    this.manager = manager;
    this.key = key;
    this.priority = priority;
  }

  @Override
  public Object apply(Object arg1) throws Exception {
    return apply((GroupKey) arg1);
  }

  public NotificationSetting apply(GroupKey groupKey) throws Exception {
    // The lookup uses the captured key; the groupKey argument is never read.
    NotificationSetting setting = manager.rulesByGroupKey.get(key);
    if (setting == null) {
      setting = new NotificationSetting();
      setting.key = key.packageName;
      setting.name = key.categoryKey;
      manager.rulesByGroupKey.put(key, setting);
    }
    setting.priority = priority;
    setting.enabled = true;
    return setting;
  }
}
