/*
 * Conversion step that hands a list of AppRuleEntry to the owner's toRuleRecords and passes on the
 * resulting RuleRecord list, the type that SaveRulesConsumer takes.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.RuleRecord;
import com.brarofen.notification.model.AppRuleEntry;

import io.reactivex.functions.Function;

import java.util.List;

class RuleListMapper implements Function<List<AppRuleEntry>, List<RuleRecord>> {

    final NotificationRuleManager owner;

    RuleListMapper(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public List<RuleRecord> convertRules(List<AppRuleEntry> list) throws Exception {
        return owner.toRuleRecords(list);
    }

    @Override
    public List<RuleRecord> apply(List<AppRuleEntry> p) throws Exception {
        return convertRules(p);
    }
}
