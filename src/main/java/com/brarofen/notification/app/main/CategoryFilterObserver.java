/*
 * Persists each incoming notification record and announces it through the repository. For each
 * record it looks up an existing row with the same package name and notification key, and logs a
 * statistics event only when there is no such row or that row is flagged removed. It then saves
 * the record, refreshes the per-category and global counts, and emits a change of type 1 for a new
 * key or type 2 for a known one.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.statistics.StatisticsManager.Event;
import com.brarofen.notification.statistics.model.NIMetrics;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class CategoryFilterObserver extends ServiceRestartSubscriber<NotificationRecord> {
    final NotificationRepository controller;

    CategoryFilterObserver(NotificationRepository controller) {
        this.controller = controller;
    }

    /**
     * A stream error restarts the repository pipeline by posting a retry task to the main thread,
     * rather than re-subscribing here.
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        NIApp.getMainHandler().post(new ObserverRetryTask(this));
    }

    @Override
    public void consume(NotificationRecord record) {
        // Exceptions are logged and swallowed, so one bad record does not end the subscription.
        try {
            int result = 1;
            NotificationRecord old = SQLite.select(new IProperty[0]).from(NotificationRecord.class)
                    .where(NotificationColumns.packageName.eq(record.packageName))
                    .and(NotificationColumns.notificationKey.eq(record.notificationKey))
                    .querySingle();
            // hidden is true only when a row exists and is not flagged removed.
            boolean hidden = !(old == null || old.removed);
            if (!hidden) {
                Event event = new Event.Builder()
                        .setCategory("category_filter")
                        .setAction(record.tagKey)
                        .setLabel(record.packageName)
                        .addMetrics(NIMetrics.from(record.notification))
                        .setNonInteraction(true)
                        .build();
                NIApp.getStatistics().trackEvent(event);
            }
            if (old != null) {
                result = 2;
            }
            // The row is written before the counts are refreshed and before listeners are told of
            // the change.
            record.save();
            controller.refreshCounts(record.tagKey);
            controller.refreshGlobalCounts();
            controller.changes.onNext(new NotificationRepository.Change(result, record.notification));
        } catch (Exception e) {
            NIApp.getMainController().logError(e);
        }
    }
}
