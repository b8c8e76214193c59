/*
 * Deferred query for stored records posted within a time range, newest first. The database is read
 * only when call() runs, and the whole list is loaded before Observable.fromIterable emits it.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;

import io.reactivex.Observable;

import java.util.Date;
import java.util.concurrent.Callable;

class QueryEntitiesCallable implements Callable<Observable<NotificationRecord>> {
    final NotificationRepository controller;
    final long startTime;
    final long endTime;

    QueryEntitiesCallable(NotificationRepository controller, long startTime, long endTime) {
        this.controller = controller;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public Observable<NotificationRecord> call() throws Exception {
        return queryEntities();
    }

    public Observable<NotificationRecord> queryEntities() throws Exception {
        // Both bounds are inclusive epoch milliseconds: with startTime 1000 and endTime 2000, rows
        // posted at exactly 1000 or 2000 are included, and a startTime above endTime gives an
        // empty stream.
        return Observable.fromIterable(SQLite.select(new IProperty[0])
                .from(NotificationRecord.class)
                .where(NotificationColumns.postTime.greaterThanOrEq(new Date(startTime)))
                .and(NotificationColumns.postTime.lessThanOrEq(new Date(endTime)))
                .orderBy(NotificationColumns.postTime, false).queryList());
    }
}
