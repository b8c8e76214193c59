/*
 * Runs on the main handler after RuleSaveTransaction finishes. It registers each of the
 * transaction's rules in rulesByGroupKey and, when notify is set, posts a change event with type 1
 * for each rule.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.GroupKey;

class RuleRegisterTask implements Runnable {

    final RuleSaveTransaction source;

    RuleRegisterTask(RuleSaveTransaction source) {
        this.source = source;
    }

    @Override
    public void run() {
        for (NotificationSetting rule : source.rulesByKey.values()) {
            // A rule with the same key and name as an earlier one replaces that GroupKey entry.
            source.owner.rulesByGroupKey.put(new GroupKey(rule.key, rule.name), rule);
            if (source.notify)
                source.owner.changeSubject.post(new NotificationRuleManager.ChangeEvent(1, rule));
        }
    }
}
