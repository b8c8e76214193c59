/*
 * Error callback for the app status query that only logs the throwable under the rule manager's
 * tag. It clears nothing, so entries stored before the failure stay in the owner's map.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;

import io.reactivex.functions.Consumer;

class AppStatusErrorHandler implements Consumer<Throwable> {

    final NotificationRuleManager owner;

    AppStatusErrorHandler(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public void onAppStatusFailed(Throwable th) throws Exception {
        Log.e(NotificationRuleManager.LOG_TAG, "query app status failed", th);
    }

    @Override
    public void accept(Throwable p) throws Exception {
        onAppStatusFailed(p);
    }
}
