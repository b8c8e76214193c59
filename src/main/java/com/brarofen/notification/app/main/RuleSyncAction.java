/*
 * Runs a rule sync when the owner reports that one is due. It starts or reuses the owner's load
 * Completable, blocks until that finishes, records the sync time and refreshes app status, then
 * clears the shared loadSubscription.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;
import com.brarofen.notification.app.NIApp;

import io.reactivex.functions.Action;

class RuleSyncAction implements Action {

    final NotificationRuleManager owner;

    RuleSyncAction(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        if (this.owner.isSyncDue()) {
            // An existing loadSubscription is reused instead of starting another load, so this
            // sync waits on that same Completable.
            if (this.owner.loadSubscription == null) {
                this.owner.loadSubscription = this.owner.loadPackageRules(null);
            }
            try {
                // blockingAwait holds the calling thread until the load ends and rethrows the
                // load's error, if any.
                this.owner.loadSubscription.blockingAwait();
                // The sync time is stored only after loadSubscription completes. On failure the error is
                // reported and rethrown, and loadSubscription stays set.
                NIApp.getAppState().getPreferences().edit().putLong("rule_last_sync_time", System.currentTimeMillis()).apply();
                // App status is refreshed only after a successful load.
                this.owner.refreshAppStatus(null);
            } catch (Exception e) {
                NIApp.getMainController().logError(e);
                throw e;
            }
            this.owner.loadSubscription = null;
            return;
        }
        // When no sync is due, only this debug line is logged.
        Log.d(NotificationRuleManager.LOG_TAG, "sync not needed");
    }
}
