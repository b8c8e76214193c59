/*
 * Caches each NotificationSetting emitted by the custom rule query in the owner's rulesByGroupKey
 * map.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.GroupKey;

import io.reactivex.functions.Consumer;

class GroupKeyPutConsumer implements Consumer<NotificationSetting> {

    final NotificationRuleManager owner;

    GroupKeyPutConsumer(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public void putGroupEntry(NotificationSetting notificationSetting) throws Exception {
        // The map key is a GroupKey built from the setting's key and name. PackageRemover later
        // scans these keys by packageName to drop a removed package's entries.
        this.owner.rulesByGroupKey.put(new GroupKey(notificationSetting.key, notificationSetting.name), notificationSetting);
    }

    @Override
    public void accept(NotificationSetting p) throws Exception {
        putGroupEntry(p);
    }
}
