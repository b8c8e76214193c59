package com.brarofen.notification.activity;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.brarofen.notification.data.db.NotificationRecord;

class LoadRulesSubscribe implements io.reactivex.r<NotificationRecord> {

  final GodModeActivity activity;

  LoadRulesSubscribe(GodModeActivity activity) {
    this.activity = activity;
  }

  @Override public void a(io.reactivex.q<NotificationRecord> emitter) throws Exception {
    Cursor cursor = null;
    try {
      cursor = com.raizlabs.android.dbflow.sql.language.q
          .a(new com.raizlabs.android.dbflow.sql.language.a.b[0])
          .a(NotificationRecord.class).f();
      while (cursor.moveToNext()) {
        emitter.onNext((NotificationRecord) FlowManager.g(NotificationRecord.class).a(cursor));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      emitter.onComplete();
    }
  }
}
