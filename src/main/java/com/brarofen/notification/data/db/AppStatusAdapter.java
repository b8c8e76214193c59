/*
 * Maps AppStatus objects to and from the app_status SQLite table for DBFlow. The generic
 * ModelAdapter overrides cast the model and hand off to typed helpers. toContentValues and
 * toStatement write rows, and fromCursor reads them. getPrimaryConditionFor builds the packageName
 * clause that exists counts against. The Date field is stored as an INTEGER through the
 * DateConverter taken from the DatabaseHolder at construction. Writes take column names from
 * AppStatusTable properties and reads use string literals, so both must stay in step with
 * getCreationQuery and getInsertStatementQuery.
 */
package com.brarofen.notification.data.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

public final class AppStatusAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
  /**
   * Turns a Date into a Long for the INTEGER column and back again; the cast means a converter of
   * another type registered for Date makes construction throw ClassCastException.
   */
  private final com.raizlabs.android.dbflow.converter.DateConverter dateConverter;

  public AppStatusAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
      com.raizlabs.android.dbflow.config.DatabaseDefinition database) {
    super(database);
    this.dateConverter = (com.raizlabs.android.dbflow.converter.DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  /**
   * Each override below casts the generic Model to AppStatus and delegates to a typed helper, so
   * passing any other model type throws ClassCastException.
   */
  @Override
  public com.raizlabs.android.dbflow.structure.Model newInstance() {
    return newModel();
  }

  @Override
  public void bindToContentValues(ContentValues values, com.raizlabs.android.dbflow.structure.Model model) {
    toUpdateValues(values, (AppStatus) model);
  }

  @Override
  public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
    fromCursor(cursor, (AppStatus) model);
  }

  @Override
  public void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement,
      com.raizlabs.android.dbflow.structure.Model model, int start) {
    toStatement(statement, (AppStatus) model, start);
  }

  @Override
  public com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.Model model) {
    return getPrimaryConditionFor((AppStatus) model);
  }

  @Override
  public boolean exists(com.raizlabs.android.dbflow.structure.Model model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    return exists((AppStatus) model, wrapper);
  }

  @Override
  public final Class<AppStatus> getModelClass() {
    return AppStatus.class;
  }

  @Override
  public final String getTableName() {
    // Returned already backtick-quoted; DropAppStatusMigration concatenates it straight into its
    // DROP TABLE statement.
    return "`app_status`";
  }

  public final void toContentValues(ContentValues values, AppStatus model) {
    if (model.packageName != null) {
      values.put(AppStatusTable.packageName.getCursorKey(), model.packageName);
    } else {
      values.putNull(AppStatusTable.packageName.getCursorKey());
    }

    // A null date, or a null result from the converter, is stored as SQL NULL.
    Long longlastSyncedAt = null;
    if (model.lastSyncedAt != null) {
      longlastSyncedAt = dateConverter.getDBValue(model.lastSyncedAt);
    }
    if (longlastSyncedAt != null) {
      values.put(AppStatusTable.lastSyncedAt.getCursorKey(), longlastSyncedAt);
    } else {
      values.putNull(AppStatusTable.lastSyncedAt.getCursorKey());
    }
  }

  public final void toUpdateValues(ContentValues values, AppStatus model) {
    toContentValues(values, model);
  }

  public final void toStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, AppStatus model, int start) {
    // Bind indexes are 1-based and offset by start. With start 0, packageName binds to 1 and
    // lastSyncedAt to 2, matching the column order in getInsertStatementQuery().
    if (model.packageName != null) {
      statement.bindString(start + 1, model.packageName);
    } else {
      statement.bindNull(start + 1);
    }

    Long longlastSyncedAt = null;
    if (model.lastSyncedAt != null) {
      longlastSyncedAt = dateConverter.getDBValue(model.lastSyncedAt);
    }
    // The null check comes before unboxing, since longValue() on a null Long would throw
    // NullPointerException.
    if (longlastSyncedAt != null) {
      statement.bindLong(start + 2, longlastSyncedAt.longValue());
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `app_status`(`packageName`,`lastSyncedAt`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // packageName is the primary key that getPrimaryConditionFor and exists match on; IF NOT
    // EXISTS leaves an existing table untouched.
    return "CREATE TABLE IF NOT EXISTS `app_status`(`packageName` TEXT,`lastSyncedAt` INTEGER, PRIMARY KEY(`packageName`));";
  }

  /**
   * Columns are found by name, so any projection works: a column that is absent (index -1) or NULL
   * sets the field to null. For example, a cursor holding only packageName yields lastSyncedAt
   * null.
   */
  public final void fromCursor(Cursor cursor, AppStatus model) {
    int columnIndexpackageName = cursor.getColumnIndex("packageName");
    if (columnIndexpackageName != -1 && !cursor.isNull(columnIndexpackageName)) {
      model.packageName = cursor.getString(columnIndexpackageName);
    } else {
      model.packageName = null;
    }

    int columnIndexlastSyncedAt = cursor.getColumnIndex("lastSyncedAt");
    if (columnIndexlastSyncedAt != -1 && !cursor.isNull(columnIndexlastSyncedAt)) {
      model.lastSyncedAt = dateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndexlastSyncedAt)));
    } else {
      model.lastSyncedAt = null;
    }
  }

  /**
   * Counts rows matching the packageName clause and returns true when the count is above zero,
   * running one query per call.
   */
  public final boolean exists(AppStatus model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    return new com.raizlabs.android.dbflow.sql.language.Select(
        com.raizlabs.android.dbflow.sql.language.Method.count(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]))
        .from(AppStatus.class).where(getPrimaryConditionFor(model)).count(wrapper) > 0;  }

  /**
   * Single condition packageName = model.packageName, also returned by getPrimaryConditionClause.
   */
  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionFor(AppStatus model) {
    com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
    clause.and(AppStatusTable.packageName.eq(model.packageName));
    return clause;
  }

  public final AppStatus newModel() {
    return new AppStatus();
  }
}
