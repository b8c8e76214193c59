/*
 * Maps a RuleRecord to its ruleName. RuleGroupAdder uses the same ruleName as the package key in
 * rulesByPackage, so this mapper yields the package a record belongs to.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.RuleRecord;

import io.reactivex.functions.Function;

class PackageNameMapper implements Function<RuleRecord, String> {

    final NotificationRuleManager owner;

    PackageNameMapper(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public String extractPackageName(RuleRecord ruleRecord) throws Exception {
        return ruleRecord.ruleName;
    }

    @Override
    public String apply(RuleRecord p) throws Exception {
        return extractPackageName(p);
    }
}
