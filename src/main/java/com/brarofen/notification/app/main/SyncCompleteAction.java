/*
 * Completion callback that logs a debug line once a rule sync finishes.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;

import io.reactivex.functions.Action;

class SyncCompleteAction implements Action {

    final NotificationRuleManager owner;

    SyncCompleteAction(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        Log.d(NotificationRuleManager.LOG_TAG, "sync completed");
    }
}
