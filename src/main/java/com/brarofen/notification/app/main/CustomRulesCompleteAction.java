/*
 * Completion callback for the custom rule load; it logs how many entries rulesByGroupKey holds
 * once the stream has ended.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;

import io.reactivex.functions.Action;

class CustomRulesCompleteAction implements Action {

    final NotificationRuleManager owner;

    CustomRulesCompleteAction(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        Log.d(NotificationRuleManager.LOG_TAG, "query custom rules complete, size=" + this.owner.rulesByGroupKey.size());
    }
}
