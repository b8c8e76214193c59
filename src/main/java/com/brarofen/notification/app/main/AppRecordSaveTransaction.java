/*
 * Writes one AppStatus row per app inside the transaction started by AppInfoListConsumer, stamping
 * each row with that consumer's timestamp. Each saved record is also stored in the rule manager's
 * appRecordsByPackage map, keyed by package name.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.brarofen.notification.data.db.AppStatus;

import java.util.Date;
import java.util.List;

class AppRecordSaveTransaction implements ITransaction {

    final AppInfoListConsumer parent;
    /**
     * Raw list whose elements are cast to AppLoader.AppInfo in execute.
     */
    final List apps;

    AppRecordSaveTransaction(AppInfoListConsumer parent, List apps) {
        this.parent = parent;
        this.apps = apps;
    }

    @Override
    public void execute(DatabaseWrapper wrapper) {
        for (AppLoader.AppInfo app : (List<AppLoader.AppInfo>) apps) {
            AppStatus record = new AppStatus();
            record.packageName = app.packageName;
            record.lastSyncedAt = new Date(parent.timestamp);
            record.save(wrapper);
            // If two apps share a package name, the later record overwrites the earlier map entry.
            parent.owner.appRecordsByPackage.put(app.packageName, record);
        }
    }
}
