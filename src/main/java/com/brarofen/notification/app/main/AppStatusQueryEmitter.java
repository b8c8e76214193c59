/*
 * Streams every AppStatus row from the database. It selects all columns, converts each cursor row
 * with DBFlow's model adapter, emits it, and completes once the cursor is exhausted.
 */
package com.brarofen.notification.app.main;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.brarofen.notification.data.db.AppStatus;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AppStatusQueryEmitter implements ObservableOnSubscribe<AppStatus> {

    final NotificationRuleManager owner;

    AppStatusQueryEmitter(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter<AppStatus> sw) throws Exception {
        Cursor c = null;
        try {
            // With an empty property array no column list is given, so every column is selected.
            c = SQLite.select(new IProperty[0])
                    .from(AppStatus.class)
                    .query();
            // A null cursor skips the loop, and the stream then completes with no items.
            while (c != null && c.moveToNext()) {
                AppStatus appStatus = FlowManager.getModelAdapter(AppStatus.class).loadFromCursor(c);
                sw.onNext(appStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            sw.onComplete();
        }
    }
}
