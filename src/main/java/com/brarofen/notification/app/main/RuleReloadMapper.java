/*
 * Rebuilds the in-memory rules of one package from its group of RuleRecords. The old list for the
 * group key is dropped, then each record is added back by RuleGroupAdder, and the result is a
 * Completable.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.RuleRecord;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.observables.GroupedObservable;

class RuleReloadMapper implements Function<GroupedObservable<String, RuleRecord>, Completable> {

    final NotificationRuleManager owner;

    RuleReloadMapper(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public Completable reloadRules(GroupedObservable<String, RuleRecord> group) throws Exception {
        // Removing first makes the reload a replacement; without it, the records would be appended
        // to the stale list.
        this.owner.rulesByPackage.remove(group.getKey());
        // The additions run on the scheduler from NIApp.getSingleThreadScheduler. ignoreElements
        // turns the group into a Completable that finishes when the group does.
        return group.observeOn(NIApp.getSingleThreadScheduler()).doOnNext(new RuleGroupAdder(this)).ignoreElements();
    }

    @Override
    public Completable apply(GroupedObservable<String, RuleRecord> p) throws Exception {
        return reloadRules(p);
    }
}
