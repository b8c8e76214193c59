/*
 * Emits the stored notifications of one category, newest first, and then completes. The category's
 * priority, looked up from the rule manager, decides which rows belong: a SPAM category lists only
 * its IMPORTANT rows, and any other category lists its rows that are not SPAM. With excludeHidden
 * set, rows already marked read are left out. The query runs synchronously in subscribe, and each
 * row is converted before it is emitted.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.model.converter.Converter2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class CategoryNotificationSource implements ObservableOnSubscribe<NINotification> {
    final NotificationRepository controller;
    final String categoryKey;
    final boolean excludeHidden;

    CategoryNotificationSource(NotificationRepository controller, String categoryKey,
            boolean excludeHidden) {
        this.controller = controller;
        this.categoryKey = categoryKey;
        this.excludeHidden = excludeHidden;
    }

    @Override
    public void subscribe(ObservableEmitter<NINotification> emitter) throws Exception {
        // The category is dereferenced below without a null check, so the key must be one the rule
        // manager knows.
        NICategory category = NIApp.getAppState().getService(NotificationRuleManager.class)
                .getCategory(categoryKey);
        // All conditions here are joined with AND, unlike the multi-category source, which ORs in
        // the spam rows.
        ConditionGroup where = ConditionGroup.clause().and(NotificationColumns.tagKey.eq(categoryKey));
        if (category.priority == NotificationPriority.SPAM) {
            // spam
            where = where.and(NotificationColumns.priority.eq(NotificationPriority.IMPORTANT));
        } else {
            where = where.and(NotificationColumns.priority.notEq(NotificationPriority.SPAM));
        }
        if (excludeHidden) {
            where = where.and(NotificationColumns.read.eq(false));
        }
        List<NotificationRecord> result = SQLite.select(new IProperty[0]).from(NotificationRecord.class)
                .where(where).orderBy(NotificationColumns.postTime, false).queryList();
        // Both branches complete; the empty case only skips fetching the converter.
        if (result.isEmpty()) {
            emitter.onComplete();
        } else {
            // The converter is fetched once per subscription and reused for every row.
            Converter2 converter = NIApp.getConverter(NotificationRecord.class, NINotification.class);
            for (NotificationRecord entity : result) {
                NINotification n = (NINotification) converter.convert(entity);
                emitter.onNext(n);
            }
            emitter.onComplete();
        }
    }
}
