package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.q;
import com.brarofen.notification.data.db.CustomRuleColumns;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.NotificationPriority;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.p;
import io.reactivex.s;

/**
 * The query runs when call is invoked, not at construction.
 */
class ImportantGroupsCallable implements Callable {
  final NotificationRuleManager manager;
  final String categoryKey;

  ImportantGroupsCallable(NotificationRuleManager manager, String categoryKey) {
    this.manager = manager;
    this.categoryKey = categoryKey;
  }

  @Override
  public Object call() throws Exception {
    return query();
  }

  public s<NotificationSetting> query() throws Exception {
    // Matches only the categoryKey column, so a setting placed in this category through
    // customCategoryKey alone is not returned.
    List<NotificationSetting> settings = q.a()
        .a(NotificationSetting.class)
        .a(CustomRuleColumns.categoryKey.b(categoryKey))
        .a(CustomRuleColumns.priority.b(NotificationPriority.IMPORTANT))
        .b();
    return p.a(settings);
  }
}
