/*
 * Persists a converted batch of RuleRecords through the owner's saveRuleEntries after logging the
 * batch size.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;
import com.brarofen.notification.data.db.RuleRecord;

import io.reactivex.functions.Consumer;

import java.util.List;

class SaveRulesConsumer implements Consumer<List<RuleRecord>> {

    final NotificationRuleManager owner;

    SaveRulesConsumer(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public void saveRules(List<RuleRecord> list) throws Exception {
        Log.d(NotificationRuleManager.LOG_TAG, "save rules to db, size=" + list.size());
        owner.saveRuleEntries(list);
    }

    @Override
    public void accept(List<RuleRecord> p) throws Exception {
        saveRules(p);
    }
}
