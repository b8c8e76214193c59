/*
 * Emits the number of stored notifications under one category key and then completes; an unknown
 * key completes without a value. The category's own priority picks the filter: a SPAM category
 * counts only its IMPORTANT rows, and any other category counts its rows that are not SPAM.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NotificationPriority;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CategoryCountSource implements ObservableOnSubscribe<Integer> {
    final NotificationRepository controller;
    final String categoryKey;

    CategoryCountSource(NotificationRepository controller, String categoryKey) {
        this.controller = controller;
        this.categoryKey = categoryKey;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        NICategory category = NIApp.getAppState().getService(NotificationRuleManager.class)
                .getCategory(categoryKey);
        // A null category ends the stream empty, so subscribers that wait for one count must
        // handle getting no value.
        if (category == null) {
            emitter.onComplete();
        } else {
            ConditionGroup where = ConditionGroup.clause();
            if (category.priority == NotificationPriority.SPAM) {
                // spam
                where = where.and(NotificationColumns.priority.eq(NotificationPriority.IMPORTANT));
            } else {
                where = where.and(NotificationColumns.priority.notEq(NotificationPriority.SPAM));
            }
            // The tag key and the priority group are joined with AND, and the long count is
            // narrowed to int.
            int count = (int) SQLite.selectCountOf().from(NotificationRecord.class)
                    .where(NotificationColumns.tagKey.eq(categoryKey)).and(where).count();
            emitter.onNext(count);
            emitter.onComplete();
        }
    }
}
