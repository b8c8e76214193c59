/*
 * Error callback for a rule sync. It records a tag key on the owner, reports the throwable to
 * Crashlytics and logs it under the rule manager's tag.
 */
package com.brarofen.notification.app.main;

import com.crashlytics.android.Crashlytics;
import com.brarofen.base.log.Log;

import io.reactivex.functions.Consumer;

class SyncFailedHandler implements Consumer<Throwable> {

    final NotificationRuleManager owner;

    SyncFailedHandler(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public void onSyncFailed(Throwable th) throws Exception {
        owner.appendTagKey("sync_failed");
        Crashlytics.logException(th);
        Log.e(NotificationRuleManager.LOG_TAG, "sync failed", th);
    }

    @Override
    public void accept(Throwable p) throws Exception {
        onSyncFailed(p);
    }
}
