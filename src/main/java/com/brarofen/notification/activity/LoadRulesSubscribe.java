/*
 * Streams every NotificationRecord row into an RxJava emitter. It runs a select-all query and
 * loads one model for each cursor row.
 */
package com.brarofen.notification.activity;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.brarofen.notification.data.db.NotificationRecord;

class LoadRulesSubscribe implements io.reactivex.ObservableOnSubscribe<NotificationRecord> {

  final GodModeActivity activity;

  LoadRulesSubscribe(GodModeActivity activity) {
    this.activity = activity;
  }

  @Override public void subscribe(io.reactivex.ObservableEmitter<NotificationRecord> emitter)
      throws Exception {
    Cursor cursor = null;
    try {
      cursor = com.raizlabs.android.dbflow.sql.language.SQLite
          .select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])
          .from(NotificationRecord.class).query();
      // Rows are emitted one by one as the cursor advances, so the table is never collected into a
      // list first.
      while (cursor.moveToNext()) {
        emitter.onNext(FlowManager.getModelAdapter(NotificationRecord.class)
            .loadFromCursor(cursor));
      }
    } catch (Exception e) {
      // Failures are only printed and the stream still completes, so a failed query looks like a
      // short or empty result and onError is never sent.
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      // Completion is signalled after the cursor is closed, on every path.
      emitter.onComplete();
    }
  }
}
