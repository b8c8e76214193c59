/*
 * Completion callback for the rule query; it logs how many packages rulesByPackage holds once the
 * stream has ended.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;

import io.reactivex.functions.Action;

class QueryRulesCompleteAction implements Action {

    final NotificationRuleManager owner;

    QueryRulesCompleteAction(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        Log.d(NotificationRuleManager.LOG_TAG, "query rules complete, size=" + this.owner.rulesByPackage.size());
    }
}
