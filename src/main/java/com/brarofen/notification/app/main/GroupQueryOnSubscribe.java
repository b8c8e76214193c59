package com.brarofen.notification.app.main;

import android.database.Cursor;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.q;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.CustomRuleColumns;
import com.brarofen.notification.data.db.NotificationSetting;

import io.reactivex.r;

class GroupQueryOnSubscribe implements r<NotificationSetting> {
  final NotificationRuleManager manager;
  final String packageName;

  GroupQueryOnSubscribe(NotificationRuleManager manager, String packageName) {
    this.manager = manager;
    this.packageName = packageName;
  }

  @Override
  public void a(io.reactivex.q<NotificationSetting> emitter) throws Exception {
    Cursor cursor = null;
    try {
      // An empty or null packageName selects settings of every package.
      if (TextUtils.isEmpty(packageName)) {
        cursor = q.a().a(NotificationSetting.class).a(CustomRuleColumns.packageName, true).f();
      } else {
        cursor = q.a().a(NotificationSetting.class)
                .a(CustomRuleColumns.packageName.b(packageName)).f();
      }
      // setting.key holds the package name, so the installed check below filters by package.
      AppLoader loader = NIApp.getAppState().getService(AppLoader.class);
      while (cursor.moveToNext()) {
        NotificationSetting setting = FlowManager.g(NotificationSetting.class).a(cursor);
        // Only emit settings of installed apps.
        if (loader.isInstalled(setting.key)) {
          emitter.onNext(setting);
        }
      }
    } catch (Exception e) {
      // Errors are only printed. The stream still completes, delivering the settings emitted so
      // far.
      e.printStackTrace();
    } finally {
      // Released on both success and failure.
      if (cursor != null) {
        cursor.close();
      }
    }
    emitter.onComplete();
  }
}
