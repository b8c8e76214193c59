/*
 * Returns an Observable of one package's NotificationSetting rows that belong to a category: rows
 * whose custom category key equals it, or rows whose category key equals it with no custom key.
 * When no row matches, it emits one enabled setting for that package and category. That setting is
 * either loaded or newly built with NORMAL priority, and its categoryKey is set to the captured
 * name. The fallback is changed in memory only and not saved.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.data.db.CustomRuleColumns;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.NotificationPriority;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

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

  public Observable<NotificationSetting> query() {
    // Match the custom category key, or the category key when no custom key is set.
    final Condition customKeyConfidiont =
        CustomRuleColumns.customCategoryKey.eq(categoryKey);
    // A null and an empty customCategoryKey both count as unset.
    final ConditionGroup categoryKeyAndNoCustomKey = ConditionGroup.clause()
            .and(CustomRuleColumns.categoryKey.eq(categoryKey))
            .and(ConditionGroup.clause(CustomRuleColumns.customCategoryKey.isNull())
                .or(CustomRuleColumns.customCategoryKey.eq("")));
    // Example: for package p and category c, a row with categoryKey c and custom key c2 is
    // excluded, while a row with categoryKey x and custom key c is included.
    List<NotificationSetting> settings = SQLite.select()
        .from(NotificationSetting.class)
        .where(CustomRuleColumns.packageName.eq(packageName))
        .and(ConditionGroup.clause(customKeyConfidiont)
                .or(categoryKeyAndNoCustomKey))
        .queryList();
    if (!settings.isEmpty()) {
      return Observable.fromIterable(settings);
    } else {
      // Load or create the setting for this package and category.
      NotificationSetting setting = SQLite.select().from(NotificationSetting.class)
          .where(CustomRuleColumns.packageName.eq(packageName))
          .and(CustomRuleColumns.categoryKey.eq(categoryKey))
          .querySingle();
      if (setting == null) {
        setting = new NotificationSetting();
        setting.key = packageName;
        setting.name = categoryKey;
        setting.priority = NotificationPriority.NORMAL;
      }
      // The categoryKey and enabled flag are overwritten on the returned object only.
      setting.categoryKey =name;
      setting.enabled = true;
      // The fallback always passes exactly one enabled setting to Observable.just.
      return Observable.just(setting);
    }
  }
}
