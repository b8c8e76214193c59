package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.d;
import com.raizlabs.android.dbflow.sql.language.f;
import com.raizlabs.android.dbflow.sql.language.q;
import com.brarofen.notification.data.db.CustomRuleColumns;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.NotificationPriority;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.p;

/**
 * Query the groups inside a category.
 */
class GroupListCallable implements Callable {
  final NotificationRuleManager manager;
  final String categoryKey;
  final String packageName;
  final String name;

  GroupListCallable(NotificationRuleManager manager, String categoryKey, String packageName,
      String name) {
    this.manager = manager;
    this.categoryKey = categoryKey;
    this.packageName = packageName;
    this.name = name;
  }

  @Override
  public Object call() throws Exception {
    return query();
  }

  public p<NotificationSetting> query() {
    // Match the custom category key, or the category key when no custom key is set.
    final d customKeyConfidiont =
        CustomRuleColumns.customCategoryKey.b(categoryKey);
    // An empty customCategoryKey counts as unset, the same as null. For example, a row with
    // categoryKey "x" and customCategoryKey "" matches "x", while one with customCategoryKey "y"
    // matches only "y".
    final f categoryKeyAndNoCustomKey = f.i()
            .c(CustomRuleColumns.categoryKey.b(categoryKey))
            .c(f.a(CustomRuleColumns.customCategoryKey.d())
                .b(CustomRuleColumns.customCategoryKey.b("")));
    List<NotificationSetting> settings = q.a()
        .a(NotificationSetting.class)
        .a(CustomRuleColumns.packageName.b(packageName))
        .a(f.a(customKeyConfidiont)
                .b(categoryKeyAndNoCustomKey))
        .b();
    if (!settings.isEmpty()) {
      return p.a(settings);
    } else {
      // Load or create the setting for this package and category.
      NotificationSetting setting = q.a().a(NotificationSetting.class)
          .a(CustomRuleColumns.packageName.b(packageName))
          .a(CustomRuleColumns.categoryKey.b(categoryKey))
          .c();
      // A new setting starts at NORMAL priority, and nothing here saves it.
      if (setting == null) {
        setting = new NotificationSetting();
        setting.key = packageName;
        setting.name = categoryKey;
        setting.priority = NotificationPriority.NORMAL;
      }
      // Unlike GroupNameSetter, name is stored even when it equals the setting's own name.
      setting.categoryKey =name;
      setting.enabled = true;
      // The fallback always passes exactly one enabled setting to p.a.
      return p.a(setting);
    }
  }
}
