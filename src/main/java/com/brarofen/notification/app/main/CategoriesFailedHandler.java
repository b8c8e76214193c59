/*
 * Error callback for the category query. It records a tag key on the owner, reports the throwable
 * to Crashlytics and logs it, so a failure shows up both in local logs and in crash reports.
 */
package com.brarofen.notification.app.main;

import com.crashlytics.android.Crashlytics;
import com.brarofen.base.log.Log;

import io.reactivex.functions.Consumer;

class CategoriesFailedHandler implements Consumer<Throwable> {

    final NotificationRuleManager owner;

    CategoriesFailedHandler(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public void onCategoriesFailed(Throwable th) throws Exception {
        owner.appendTagKey("query_categories_failed");
        Crashlytics.logException(th);
        Log.e(NotificationRuleManager.LOG_TAG, "query categories failed", th);
    }

    @Override
    public void accept(Throwable p) throws Exception {
        onCategoriesFailed(p);
    }
}
