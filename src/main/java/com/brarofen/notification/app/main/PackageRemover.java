/*
 * Drops every cached rule for a package name passed in: the package's entry in rulesByPackage and
 * each rulesByGroupKey entry whose key has that packageName.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.GroupKey;

import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.Map;

class PackageRemover implements Consumer<String> {

    final PackageChangeListener owner;

    PackageRemover(PackageChangeListener owner) {
        this.owner = owner;
    }

    public void removePackage(String str) throws Exception {
        owner.manager.rulesByPackage.remove(str);
        // Entries are deleted through Iterator.remove, which removes them while the entry set is
        // being traversed without breaking the loop.
        Iterator<Map.Entry<GroupKey, NotificationSetting>> it = owner.manager.rulesByGroupKey.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getKey().packageName.equals(str)) {
                it.remove();
            }
        }
    }

    @Override
    public void accept(String p) throws Exception {
        removePackage(p);
    }
}
