package com.brarofen.notification.migration;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Base of the app's migrations, with a helper to add a column.
 */
public abstract class BaseMigration extends com.raizlabs.android.dbflow.sql.migration.BaseMigration {

  /**
   * ALTER TABLE ... ADD COLUMN, skipped when the table already has the column (e.g. when it was
   * created by the current creation query).
   */
  protected void addColumn(DatabaseWrapper database, Class<? extends Model> table, String column,
      SQLiteType type) {
    String tableName = FlowManager.getModelAdapter(table).getTableName();
    Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
    try {
      if (cursor.getColumnIndex(column) != -1) {
        return;
      }
    } finally {
      cursor.close();
    }
    database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN `" + column + "` " + type.name());
  }
}
