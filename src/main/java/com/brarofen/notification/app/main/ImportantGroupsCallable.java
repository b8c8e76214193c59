/*
 * Queries the NotificationSetting rows whose category key equals the captured key and whose
 * priority is IMPORTANT, and returns them as an Observable. The query runs when call() is invoked,
 * and the full list is read before anything is emitted. An empty result gives an Observable that
 * completes without items.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.data.db.CustomRuleColumns;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.NotificationPriority;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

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

  public ObservableSource<NotificationSetting> query() throws Exception {
    List<NotificationSetting> settings = SQLite.select()
        .from(NotificationSetting.class)
        .where(CustomRuleColumns.categoryKey.eq(categoryKey))
        .and(CustomRuleColumns.priority.eq(NotificationPriority.IMPORTANT))
        .queryList();
    return Observable.fromIterable(settings);
  }
}
