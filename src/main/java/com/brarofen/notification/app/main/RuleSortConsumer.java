/*
 * Sorts, in place, the rules list of every AppRuleEntry in a batch with RuleComparator, so later
 * steps see each package's rules in comparator order.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.model.AppRuleEntry;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

class RuleSortConsumer implements Consumer<List<AppRuleEntry>> {

    final NotificationRuleManager owner;

    RuleSortConsumer(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public void sortRules(List<AppRuleEntry> list) throws Exception {
        for (AppRuleEntry appRuleEntry : list) {
            Collections.sort(appRuleEntry.rules, new NotificationRuleManager.RuleComparator());
        }
    }

    @Override
    public void accept(List<AppRuleEntry> p) throws Exception {
        sortRules(p);
    }
}
