/*
 * Completion action that records "local_category_loaded" as true in shared preferences; apply
 * writes the value asynchronously.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;

import io.reactivex.functions.Action;

class LocalCategoryFlagAction implements Action {

    final NotificationRuleManager owner;

    LocalCategoryFlagAction(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        NIApp.getAppState().getPreferences().edit().putBoolean("local_category_loaded", true).apply();
    }
}
