/*
 * RxJava action that empties three DBFlow tables: rule versions, rule records and notification
 * settings. It runs one delete with no conditions on each table.
 */
package com.brarofen.notification.activity;

import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.data.db.RuleRecord;
import com.brarofen.notification.data.db.RuleVersion2;

class ClearDatabasesAction implements io.reactivex.functions.Action {

  final GodModeActivity activity;

  ClearDatabasesAction(GodModeActivity target) {
    this.activity = target;
  }

  @Override public void run() throws Exception {
    // Each delete is its own statement. If a later one throws, the tables already emptied stay
    // empty and the exception goes to the caller of run.
    com.raizlabs.android.dbflow.sql.language.SQLite.delete(RuleVersion2.class).execute();
    com.raizlabs.android.dbflow.sql.language.SQLite.delete(RuleRecord.class).execute();
    com.raizlabs.android.dbflow.sql.language.SQLite.delete(NotificationSetting.class).execute();
  }
}
