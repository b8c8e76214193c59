/*
 * Receives a loaded app list and saves it in one DBFlow transaction on AppDatabase. The
 * transaction is an AppRecordSaveTransaction, which reads the timestamp and owner back through
 * this instance.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.AppDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

import io.reactivex.functions.Consumer;

class AppInfoListConsumer implements Consumer<List<AppLoader.AppInfo>> {

    final NotificationRuleManager owner;
    /**
     * Milliseconds value copied into each saved record's lastSyncedAt, so every app in one batch
     * gets the same sync time.
     */
    final long timestamp;

    AppInfoListConsumer(NotificationRuleManager owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public void accept(List<AppLoader.AppInfo> apps) throws Exception {
        saveApps(apps);
    }

    public void saveApps(List<AppLoader.AppInfo> apps) throws Exception {
        // The per-app saves run inside a single transaction instead of one write per record.
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new AppRecordSaveTransaction(this, apps));
    }
}
