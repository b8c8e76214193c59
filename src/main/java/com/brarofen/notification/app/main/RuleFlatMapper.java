/*
 * flatMap step that logs the size of an incoming rule list and then emits each AppRuleEntry
 * separately, in list order.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;
import com.brarofen.notification.model.AppRuleEntry;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

class RuleFlatMapper implements Function<List<AppRuleEntry>, Observable<AppRuleEntry>> {

    final NotificationRuleManager owner;

    RuleFlatMapper(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public Observable<AppRuleEntry> updateRulesInMemory(List<AppRuleEntry> list) throws Exception {
        Log.d(NotificationRuleManager.LOG_TAG, "update rules in memory, size=" + list.size());
        // An empty list logs size=0 and yields a stream that completes without items.
        return Observable.fromIterable(list);
    }

    @Override
    public Observable<AppRuleEntry> apply(List<AppRuleEntry> p) throws Exception {
        return updateRulesInMemory(p);
    }
}
