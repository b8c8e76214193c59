/*
 * Emits, for one subscriber, every stored notification that is either NORMAL priority under one of
 * the given category keys or SPAM priority under any key, newest first, and then completes. The
 * query runs synchronously inside subscribe, so it runs on whatever scheduler the subscription
 * uses. Each row is converted to an NINotification before it is emitted.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.model.converter.Converter2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class CategoriesNotificationSource implements ObservableOnSubscribe<NINotification> {
    final NotificationRepository controller;
    final List categoryKeys;
    final boolean excludeHidden;

    CategoriesNotificationSource(NotificationRepository controller, List categoryKeys,
            boolean excludeHidden) {
        this.controller = controller;
        this.categoryKeys = categoryKeys;
        this.excludeHidden = excludeHidden;
    }

    @Override
    public void subscribe(ObservableEmitter<NINotification> emitter) throws Exception {
        // Keys are matched with an SQL IN over categoryKeys, while the SPAM half added by the OR
        // below has no key restriction.
        ConditionGroup where = ConditionGroup.clause().and(NotificationColumns.tagKey.in(categoryKeys))
                .and(NotificationColumns.priority.eq(NotificationPriority.NORMAL));
        ConditionGroup spamWhere = ConditionGroup.clause().and(NotificationColumns.priority.eq(NotificationPriority.SPAM));
        where = ConditionGroup.clause(where).or(spamWhere);
        // The read = false condition is appended to the combined OR group as a whole, not to
        // either half of it.
        if (excludeHidden) {
            where = where.and(NotificationColumns.read.eq(false));
        }
        // Passing false to orderBy sorts by postTime descending.
        List<NotificationRecord> result = SQLite.select(new IProperty[0]).from(NotificationRecord.class)
                .where(where).orderBy(NotificationColumns.postTime, false).queryList();
        Converter2 converter = NIApp.getConverter(NotificationRecord.class, NINotification.class);
        for (NotificationRecord entity : result) {
            NINotification n = (NINotification) converter.convert(entity);
            emitter.onNext(n);
        }
        // Completion is sent even when the query returns no rows, so an empty result gives an
        // immediate onComplete.
        emitter.onComplete();
    }
}
