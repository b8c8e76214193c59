/*
 * Final subscriber of the rule manager's initial load. It ignores items, reports errors, and on
 * completion marks the owner as loaded and signals loadedSubject a single time.
 */
package com.brarofen.notification.app.main;

import com.crashlytics.android.Crashlytics;
import com.brarofen.base.log.Log;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class InitializeObserver extends ServiceRestartSubscriber<Void> {

    final NotificationRuleManager owner;

    InitializeObserver(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void consume(Void v) {
    }

    @Override
    public void onError(Throwable t) {
        // super.onError runs first, so ServiceRestartSubscriber's own handling happens before the
        // Crashlytics report.
        super.onError(t);
        Crashlytics.logException(new RuntimeException("load failed with error", t));
    }

    @Override
    public void onComplete() {
        // An empty rulesByPackage counts as a failed load. It is reported and loaded stays false,
        // so loadedSubject does not fire from this call.
        if (this.owner.rulesByPackage.isEmpty()) {
            Crashlytics.logException(new RuntimeException("load complete but rules size is empty"));
            return;
        }
        // The loaded flag stops a second completion from pushing true again and completing
        // loadedSubject a second time.
        if (!this.owner.loaded.get()) {
            this.owner.loaded.set(true);
            Log.d(NotificationRuleManager.LOG_TAG, "initialize complete");
            this.owner.loadedSubject.onNext(true);
            this.owner.loadedSubject.onComplete();
        }
    }
}
