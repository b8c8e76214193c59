/*
 * Marks the v3 preference migration as done by setting v3_migrated to true with apply, which
 * updates memory at once and writes to disk asynchronously.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;

import io.reactivex.functions.Action;

class PreferenceMigrationAction implements Action {

    final NotificationRuleManager owner;

    PreferenceMigrationAction(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        NIApp.getAppState().getPreferences().edit()
                .putBoolean("v3_migrated", true)
                .apply();
    }
}
