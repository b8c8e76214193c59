/*
 * Merges a NotificationSetting into the manager's rulesByGroupKey cache, keyed by a GroupKey built
 * from the setting's key and name.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.GroupKey;

import io.reactivex.functions.Consumer;

class GroupCacheConsumer implements Consumer {
  final NotificationRuleManager manager;

  GroupCacheConsumer(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public void accept(Object arg1) throws Exception {
    accept((NotificationSetting) arg1);
  }

  public void accept(NotificationSetting setting) throws Exception {
    GroupKey key = new GroupKey(setting.key, setting.name);
    NotificationSetting cachedSetting = manager.rulesByGroupKey.get(key);
    // For a new key, the setting itself is stored. For an existing entry, the cached object is
    // kept and takes only the categoryKey, so its other fields, such as priority, stay as they
    // were.
    if (cachedSetting == null) {
      manager.rulesByGroupKey.put(key, setting);
    } else {
      cachedSetting.categoryKey = setting.categoryKey;
    }
  }
}
