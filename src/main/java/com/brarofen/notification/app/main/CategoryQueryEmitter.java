/*
 * Streams every Category row from the database. It selects all columns, converts each cursor row
 * with DBFlow's model adapter, emits it, and completes once the cursor is exhausted.
 */
package com.brarofen.notification.app.main;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.brarofen.notification.data.db.Category;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CategoryQueryEmitter implements ObservableOnSubscribe<Category> {

    final NotificationRuleManager owner;

    CategoryQueryEmitter(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter<Category> sw) throws Exception {
        Cursor c = null;
        try {
            // With an empty property array no column list is given, so every column is selected.
            c = SQLite.select(new IProperty[0])
                    .from(Category.class)
                    .query();
            // A null cursor skips the loop, and the stream then completes with no items.
            while (c != null && c.moveToNext()) {
                Category category = FlowManager.getModelAdapter(Category.class).loadFromCursor(c);
                sw.onNext(category);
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
