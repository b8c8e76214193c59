/*
 * Caches each AppRuleEntry's rule list in the owner's rulesByPackage map under its package name.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.model.AppRuleEntry;

import io.reactivex.functions.Consumer;

class RulePutConsumer implements Consumer<AppRuleEntry> {

    final NotificationRuleManager owner;

    RulePutConsumer(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public void putRule(AppRuleEntry appRuleEntry) throws Exception {
        // Any earlier list for the package is replaced rather than merged, and the entry's own
        // list object is stored.
        this.owner.rulesByPackage.put(appRuleEntry.packageName, appRuleEntry.rules);
    }

    @Override
    public void accept(AppRuleEntry p) throws Exception {
        putRule(p);
    }
}
