/*
 * Error callback for the custom rule query that only logs the throwable under the rule manager's
 * tag. Unlike the category and rule handlers, it sends nothing to Crashlytics.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;

import io.reactivex.functions.Consumer;

class CustomRulesErrorHandler implements Consumer<Throwable> {

    final NotificationRuleManager owner;

    CustomRulesErrorHandler(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public void onCustomRulesFailed(Throwable th) throws Exception {
        Log.e(NotificationRuleManager.LOG_TAG, "query custom rules failed", th);
    }

    @Override
    public void accept(Throwable p) throws Exception {
        onCustomRulesFailed(p);
    }
}
