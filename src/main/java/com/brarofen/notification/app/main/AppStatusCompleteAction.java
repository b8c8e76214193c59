/*
 * Completion callback for the app status load; it logs how many entries appRecordsByPackage holds
 * once the stream has ended.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;

import io.reactivex.functions.Action;

class AppStatusCompleteAction implements Action {

    final NotificationRuleManager owner;

    AppStatusCompleteAction(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        Log.d(NotificationRuleManager.LOG_TAG, "query app status complete, size=" + this.owner.appRecordsByPackage.size());
    }
}
