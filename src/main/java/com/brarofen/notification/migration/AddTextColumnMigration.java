/*
 * Adds a TEXT column to the table of NotificationSetting through BaseMigration.addColumn. The
 * column is named by the container key of CustomRuleColumns.customCategoryKey, and existing rows
 * get no value for it.
 */
package com.brarofen.notification.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.brarofen.notification.data.db.CustomRuleColumns;
import com.brarofen.notification.data.db.NotificationSetting;

/**
 * 某應用的表有增加新的字段
 */
public class AddTextColumnMigration extends BaseMigration {
  @Override public void migrate(DatabaseWrapper database) {
    addColumn(database, NotificationSetting.class,
        CustomRuleColumns.customCategoryKey.getContainerKey(), SQLiteType.TEXT);
  }
}
