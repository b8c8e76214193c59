/*
 * Error handler for loading local rules. It tags the failure through the rule manager's
 * appendTagKey and reports the throwable to Crashlytics as a non-fatal exception.
 */
package com.brarofen.notification.app.main;

import com.crashlytics.android.Crashlytics;

import io.reactivex.functions.Consumer;

class LoadRulesErrorHandler implements Consumer<Throwable> {

    final NotificationRuleManager owner;

    LoadRulesErrorHandler(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onLoadError(throwable);
    }

    public void onLoadError(Throwable throwable) throws Exception {
        owner.appendTagKey("load_local_rules_failed");
        Crashlytics.logException(throwable);
    }
}
