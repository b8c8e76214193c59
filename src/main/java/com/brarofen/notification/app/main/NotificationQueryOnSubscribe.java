/*
 * Emits RuleRecord rows read through a cursor. It reads every row when the captured key is null or
 * empty, otherwise only rows whose package name column equals the key. Rows whose ruleName
 * AppLoader does not report as installed are skipped. The cursor is closed in finally. onComplete
 * follows only a clean pass; an exception goes to onError instead.
 */
package com.brarofen.notification.app.main;

import android.database.Cursor;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.RuleRecord;
import com.brarofen.notification.data.db.RuleTable;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class NotificationQueryOnSubscribe implements ObservableOnSubscribe<RuleRecord> {
  final NotificationRuleManager manager;
  final String key;

  NotificationQueryOnSubscribe(NotificationRuleManager manager, String s) {
    this.manager = manager;
    this.key = s;
  }

  @Override
  public void subscribe(ObservableEmitter<RuleRecord> emitter) throws Exception {
    Cursor cursor = null;
    try {
      if (TextUtils.isEmpty(key)) {
        cursor = SQLite.select().from(RuleRecord.class).query();
      } else {
        // Neither branch orders its results, so rows are emitted in whatever order the query
        // returns them.
        cursor = SQLite.select().from(RuleRecord.class).where(RuleTable.packageNameColumn.eq(key)).query();
      }

      AppLoader appLoader = NIApp.getAppState().getService(AppLoader.class);
      while (cursor.moveToNext()) {
        RuleRecord packageNameRule = FlowManager.getModelAdapter(RuleRecord.class).loadFromCursor(cursor);
        // Only emit rules of installed apps.
        if (appLoader.isInstalled(packageNameRule.ruleName)) {
          emitter.onNext(packageNameRule);
        }
      }
    } catch (Exception e) {
      // Errors are printed and delivered to the subscriber, so the stream does not complete.
      e.printStackTrace();
      emitter.onError(e);
      return;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    emitter.onComplete();
  }
}
