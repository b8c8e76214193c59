/*
 * Emits NotificationSetting rows from the database, skipping any row whose key AppLoader does not
 * report as installed. With a package name it reads only that package's rows; when the name is
 * null or empty it reads all rows, ordered by package name. Rows are built one at a time from a
 * raw cursor through DBFlow's model adapter. The cursor is closed in finally, and onComplete runs
 * only after the cursor is closed and no exception occurred.
 */
package com.brarofen.notification.app.main;

import android.database.Cursor;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.CustomRuleColumns;
import com.brarofen.notification.data.db.NotificationSetting;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GroupQueryOnSubscribe implements ObservableOnSubscribe<NotificationSetting> {
  final NotificationRuleManager manager;
  final String packageName;

  GroupQueryOnSubscribe(NotificationRuleManager manager, String packageName) {
    this.manager = manager;
    this.packageName = packageName;
  }

  @Override
  public void subscribe(ObservableEmitter<NotificationSetting> emitter) throws Exception {
    Cursor cursor = null;
    try {
      if (TextUtils.isEmpty(packageName)) {
        // The true argument sorts ascending; the per-package query below has no ordering.
        cursor = SQLite.select().from(NotificationSetting.class).orderBy(CustomRuleColumns.packageName, true).query();
      } else {
        cursor = SQLite.select().from(NotificationSetting.class)
                .where(CustomRuleColumns.packageName.eq(packageName)).query();
      }
      // The AppLoader is fetched once, before the loop, and used for every row.
      AppLoader loader = NIApp.getAppState().getService(AppLoader.class);
      while (cursor.moveToNext()) {
        NotificationSetting setting = FlowManager.getModelAdapter(NotificationSetting.class).loadFromCursor(cursor);
        // Only emit settings of installed apps.
        if (loader.isInstalled(setting.key)) {
          emitter.onNext(setting);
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
