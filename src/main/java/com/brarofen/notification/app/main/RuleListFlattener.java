/*
 * flatMap step that emits each AppRuleEntry of a list separately, in list order; an empty list
 * gives a stream that only completes.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.model.AppRuleEntry;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

class RuleListFlattener implements Function<List<AppRuleEntry>, Observable<AppRuleEntry>> {

    final NotificationRuleManager owner;

    RuleListFlattener(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public Observable<AppRuleEntry> flattenRules(List<AppRuleEntry> list) throws Exception {
        return Observable.fromIterable(list);
    }

    @Override
    public Observable<AppRuleEntry> apply(List<AppRuleEntry> p) throws Exception {
        return flattenRules(p);
    }
}
