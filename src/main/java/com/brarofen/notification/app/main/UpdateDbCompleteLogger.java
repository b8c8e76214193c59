/*
 * Completion callback that logs a debug line once the custom rule database update finishes.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;

import io.reactivex.functions.Action;

class UpdateDbCompleteLogger implements Action {

    final NotificationRuleManager owner;

    UpdateDbCompleteLogger(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        Log.d(NotificationRuleManager.LOG_TAG, "update custom rule db complete");
    }
}
