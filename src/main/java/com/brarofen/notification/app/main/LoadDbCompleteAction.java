/*
 * Completion callback that logs a debug line once the load from the database finishes.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;

import io.reactivex.functions.Action;

class LoadDbCompleteAction implements Action {

    final NotificationRuleManager owner;

    LoadDbCompleteAction(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        Log.d(NotificationRuleManager.LOG_TAG, "load from db complete");
    }
}
