package com.brarofen.notification.activity;

import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.data.db.RuleRecord;
import com.brarofen.notification.data.db.RuleVersion2;

class ClearDatabasesAction implements io.reactivex.c.a {

  final GodModeActivity activity;

  ClearDatabasesAction(GodModeActivity target) {
    this.activity = target;
  }

  @Override public void a() throws Exception {
    com.raizlabs.android.dbflow.sql.language.q.b(RuleVersion2.class).g();
    com.raizlabs.android.dbflow.sql.language.q.b(RuleRecord.class).g();
    com.raizlabs.android.dbflow.sql.language.q.b(NotificationSetting.class).g();
  }
}
