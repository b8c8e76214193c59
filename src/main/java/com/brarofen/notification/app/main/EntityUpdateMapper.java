/*
 * Looks up the Category row whose key matches the captured key, writes the captured userEdit flag
 * and priority to it, saves it, and returns it as a one-item Observable. The Boolean input only
 * triggers the work and its value is never read. Returning an Observable lets a flatMap drop a
 * missing row, because an empty source emits nothing downstream.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.data.db.Category;
import com.brarofen.notification.data.db.CategoryTable;
import com.brarofen.notification.model.NotificationPriority;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

class EntityUpdateMapper implements Function {
  final NotificationRuleManager manager;
  final String key;
  final boolean userEdit;
  final NotificationPriority priority;

  EntityUpdateMapper(NotificationRuleManager manager, String key, boolean userEdit,
      NotificationPriority priority) {
    this.manager = manager;
    this.key = key;
    this.userEdit = userEdit;
    this.priority = priority;
  }

  @Override
  public Object apply(Object arg1) throws Exception {
    return apply((Boolean) arg1);
  }

  public Observable<Category> apply(Boolean ignored) throws Exception {
    Category entry = SQLite.select().from(Category.class)
            .where(CategoryTable.categoryKey.eq(key)).querySingle();
    // When no row has this key, nothing is saved and an empty source is returned.
    if (entry == null) {
      return Observable.empty();
    }
    entry.userEdit = userEdit;
    entry.priority = this.priority;
    // The save happens inside apply, so it runs on whichever thread calls this mapper.
    entry.save();
    return Observable.just(entry);
  }
}
