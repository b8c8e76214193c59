/*
 * Handles a batch of app rule entries. The rule manager first converts them to records and saves
 * them, then each entry is applied with the flag false.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.model.AppRuleEntry;

import java.util.List;

import io.reactivex.functions.Consumer;

class RuleListConsumer implements Consumer<List<AppRuleEntry>> {

    final NotificationRuleManager owner;

    RuleListConsumer(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(List<AppRuleEntry> ruleEntries) throws Exception {
        onRules(ruleEntries);
    }

    public void onRules(List<AppRuleEntry> ruleEntries) throws Exception {
        List ruleRecords = owner.toRuleRecords(ruleEntries);
        // Saving finishes before any entry is applied, so if saveRuleEntries throws, no entry is
        // applied.
        owner.saveRuleEntries(ruleRecords);

        for (AppRuleEntry entry : ruleEntries) {
            owner.applyRuleEntry(entry, false);
        }
    }
}
