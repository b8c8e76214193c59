/*
 * Final stage of the filter pipeline, running on the single-thread scheduler that start() picks.
 * It reports each item to RuntimeGuard and republishes non-null notifications through the filter's
 * subject. An error re-runs NotificationFilter.start() from the main thread.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.alarm.RuntimeGuard;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class FilteredNotificationObserver extends ServiceRestartSubscriber<NINotification> {
    final NotificationFilter processor;

    FilteredNotificationObserver(NotificationFilter processor) {
        this.processor = processor;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        NIApp.getMainHandler().post(new FilteredObserverRetryTask(this));
    }

    @Override
    public void consume(NINotification notification) {
        // RuntimeGuard is told before the null check, so null items are counted as well.
        NIApp.getAppState().getService(RuntimeGuard.class).onFilterNotificationPosted();
        if (notification != null) {
            Log.d(NotificationFilter.TAG, "filtered: " + notification.packageName + "\t" +
                    notification.category.key + "\t" + notification.priority);
            processor.notificationSubject.onNext(notification);
        } else {
            Log.d(NotificationFilter.TAG, "filtered: null");
        }
    }
}
