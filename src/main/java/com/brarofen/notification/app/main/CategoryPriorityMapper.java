/*
 * Maps a saved Category to the in-memory NICategory cached under the captured key and sets that
 * object's priority to the captured value. The incoming Category is not read; the cache entry is
 * changed in place and returned.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.Category;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NotificationPriority;

import io.reactivex.functions.Function;

class CategoryPriorityMapper implements Function {
  final NotificationRuleManager manager;
  final String key;
  final NotificationPriority priority;

  CategoryPriorityMapper(NotificationRuleManager manager, String key,
      NotificationPriority priority) {
    this.manager = manager;
    this.key = key;
    this.priority = priority;
  }

  @Override
  public Object apply(Object arg1) throws Exception {
    return apply((Category) arg1);
  }

  public NICategory apply(Category category) throws Exception {
    // The key must be in categoriesByKey. Otherwise get returns null and the next line throws a
    // NullPointerException.
    NICategory cachedCategory = manager.categoriesByKey.get(key);
    cachedCategory.priority = this.priority;
    return cachedCategory;
  }
}
