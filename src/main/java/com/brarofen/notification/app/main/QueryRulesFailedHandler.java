/*
 * Error callback for the rule query. It records a tag key on the owner, reports the throwable to
 * Crashlytics and logs it under the rule manager's tag.
 */
package com.brarofen.notification.app.main;

import com.crashlytics.android.Crashlytics;
import com.brarofen.base.log.Log;

import io.reactivex.functions.Consumer;

class QueryRulesFailedHandler implements Consumer<Throwable> {

    final NotificationRuleManager owner;

    QueryRulesFailedHandler(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public void onQueryRulesFailed(Throwable th) throws Exception {
        owner.appendTagKey("query_rules_failed");
        Crashlytics.logException(th);
        Log.e(NotificationRuleManager.LOG_TAG, "query rules failed", th);
    }

    @Override
    public void accept(Throwable p) throws Exception {
        onQueryRulesFailed(p);
    }
}
