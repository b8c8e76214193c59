/*
 * Completion callback for the category load; it logs how many entries categoriesByKey holds once
 * the stream has ended.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;

import io.reactivex.functions.Action;

class CategoriesCompleteAction implements Action {

    final NotificationRuleManager owner;

    CategoriesCompleteAction(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        Log.d(NotificationRuleManager.LOG_TAG, "query categories complete, size=" + this.owner.categoriesByKey.size());
    }
}
