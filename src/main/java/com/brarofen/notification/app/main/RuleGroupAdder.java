/*
 * Adds one database RuleRecord's applier to the in-memory rule list of its package, keyed by
 * ruleName, and keeps that list sorted. RuleReloadMapper runs it for each record in a group.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.RuleRecord;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class RuleGroupAdder implements Consumer<RuleRecord> {

    final RuleReloadMapper owner;

    RuleGroupAdder(RuleReloadMapper owner) {
        this.owner = owner;
    }

    public void addRule(RuleRecord ruleRecord) throws Exception {
        List list = (List) this.owner.owner.rulesByPackage.get(ruleRecord.ruleName);
        // The first record for a package creates and registers the list, so later records in the
        // same group append to it.
        if (list == null) {
            list = new ArrayList();
            this.owner.owner.rulesByPackage.put(ruleRecord.ruleName, list);
        }
        list.add(ruleRecord.applier);
        // Sorting after every add keeps the list in RuleComparator order after each record, at the
        // cost of a full sort per record.
        Collections.sort(list, new NotificationRuleManager.RuleComparator());
    }

    @Override
    public void accept(RuleRecord p) throws Exception {
        addRule(p);
    }
}
