/*
 * Rebuilds the category table from NotificationRuleManager.ALL_CATEGORIES while carrying over the
 * priorities of user-edited rows. It first reads key and priority of rows with isUserEdit true
 * into a map. It then drops and recreates the table and inserts every entry of ALL_CATEGORIES in
 * one transaction, applying the saved choice where a key matches. The read must come before the
 * drop, since the drop discards all rows.
 */
package com.brarofen.notification.migration;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.data.db.Category;
import com.brarofen.notification.data.db.CategoryTable;
import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NotificationPriority;

import java.util.HashMap;
import java.util.Map;

public class CategoryResetMigration extends BaseMigration {

  @Override public void migrate(DatabaseWrapper database) {
    Map<String, NotificationPriority> previousCategoryPriorities =
        new HashMap<String, NotificationPriority>();

    Cursor cursor = null;
    try {
      cursor = SQLite
          .select(CategoryTable.categoryKey, CategoryTable.priority)
          .from(Category.class)
          .where(CategoryTable.isUserEdit.eq(true))
          .query(database);
      while (cursor.moveToNext()) {
        // Only two columns are selected. fromCursor finds the others missing and sets them to
        // null, false or 0, which is harmless because only key and priority are used here.
        Category category = FlowManager.getModelAdapter(Category.class).loadFromCursor(cursor);
        previousCategoryPriorities.put(category.key, category.priority);
      }
    } catch (SQLiteException e) {
      // If the read fails, the map stays empty and every category is reinserted with its defaults
      // and userEdit false.
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    ModelAdapter categoryAdapter = FlowManager.getModelAdapter(Category.class);
    database.execSQL("DROP TABLE IF EXISTS " + categoryAdapter.getTableName());
    database.execSQL(categoryAdapter.getCreationQuery());

    try {
      database.beginTransaction();
      for (NICategory niCategory : NotificationRuleManager.ALL_CATEGORIES) {
        Category category = new Category();
        category.key = niCategory.key;
        category.name = niCategory.name;
        category.priority = niCategory.priority;
        category.weight = niCategory.weight;
        category.bundleType = niCategory.bundleType;
        category.showAsTab = niCategory.showAsTab;
        category.userEdit = false;

        // Categories the user edited keep their choice, mapped onto the new priority scheme.
        NotificationPriority previousPriority = previousCategoryPriorities.get(category.key);
        if (previousPriority != null) {
          category.userEdit = true;
          // Example: a row saved as BUNDLE comes back as NORMAL with INSTANT bundling and shown as
          // a tab. Any priority other than the three listed keeps the defaults from ALL_CATEGORIES
          // but is still marked userEdit true.
          switch (previousPriority) {
            case BUNDLE:
              category.priority = NotificationPriority.NORMAL;
              category.bundleType = BundleType.INSTANT;
              category.showAsTab = true;
              break;
            case IMPORTANT:
              category.priority = NotificationPriority.NORMAL;
              category.bundleType = BundleType.NONE;
              category.showAsTab = false;
              break;
            case SPAM:
              category.priority = NotificationPriority.SPAM;
              category.bundleType = BundleType.NONE;
              category.showAsTab = false;
              break;
            default:
              break;
          }
        }
        category.insert(database);
      }
      // Without this call, endTransaction rolls back every insert made in the loop.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
