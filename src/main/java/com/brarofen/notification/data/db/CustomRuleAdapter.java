/*
 * Maps NotificationSetting objects to and from rows of the custom_rule table for DBFlow's
 * ModelAdapter. The base class's untyped hooks cast the model and hand it to typed methods.
 * putValues fills ContentValues, bindStatement fills the prepared INSERT, and readCursor copies a
 * row back. queryByKey builds the two-column key match that hasRow and getPrimaryConditionClause
 * both use. Fields map to columns as stored: key to packageName, name to categoryKey, priority to
 * priority, categoryKey to customCategoryKey, and enabled to isUserEdit. The one piece of state is
 * a priority converter shared by the write and read paths.
 */
package com.brarofen.notification.data.db;

import android.content.ContentValues;
import android.database.Cursor;

/** Adapter for the custom_rule table */
public final class CustomRuleAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {

  /**
   * The same instance serves putValues, bindStatement and readCursor, so the text written for a
   * priority is the text that fromString parses back.
   */
  private final com.brarofen.notification.rule.converter.NotificationPriorityConverter priorityConverter =new com.brarofen.notification.rule.converter.NotificationPriorityConverter();

  // Untyped entry points of the base adapter, delegating to the typed methods below.
  @Override
  public com.raizlabs.android.dbflow.structure.Model newInstance() {
    // Gives readCursor an empty NotificationSetting to fill, through createModel.
    return createModel();
  }

  @Override
  public void bindToContentValues(ContentValues values, com.raizlabs.android.dbflow.structure.Model model) {
    // The cast assumes the base class passes only NotificationSetting models to this adapter; any
    // other Model subclass throws ClassCastException here.
    bindValues(values, (NotificationSetting) model);
  }

  @Override
  public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
    readCursor(cursor, (NotificationSetting) model);
  }

  @Override
  public void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, com.raizlabs.android.dbflow.structure.Model model, int start) {
    bindStatement(statement, (NotificationSetting) model, start);
  }

  @Override
  public com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.Model model) {
    // Returns the same packageName-and-categoryKey condition that hasRow counts against, so both
    // operations identify a row the same way.
    return queryByKey((NotificationSetting) model);
  }

  @Override
  public boolean exists(com.raizlabs.android.dbflow.structure.Model model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    return hasRow((NotificationSetting) model, wrapper);
  }

  @Override
  public final Class<NotificationSetting> getModelClass() { return NotificationSetting.class; }

  @Override
  public final String getTableName() { return "`custom_rule`"; }

  public final void putValues(ContentValues values, NotificationSetting model) {
    // A null field writes an explicit SQL NULL rather than leaving the column out, so an update
    // through ContentValues clears any stored value.
    if (model.key != null) {
      values.put(com.brarofen.notification.data.db.CustomRuleColumns.packageName.getCursorKey(), model.key);
    } else {
      values.putNull(com.brarofen.notification.data.db.CustomRuleColumns.packageName.getCursorKey());
    }
    if (model.name != null) {
      values.put(com.brarofen.notification.data.db.CustomRuleColumns.categoryKey.getCursorKey(), model.name);
    } else {
      values.putNull(com.brarofen.notification.data.db.CustomRuleColumns.categoryKey.getCursorKey());
    }
    // The converter runs only for a non-null priority; a null priority and a null converter result
    // both end up as SQL NULL below.
    final java.lang.String priorityString;
    if (model.priority != null) {
      priorityString = priorityConverter.getDBValue(model.priority);
    } else {
      priorityString = null;
    }
    if (priorityString != null) {
      values.put(com.brarofen.notification.data.db.CustomRuleColumns.priority.getCursorKey(), priorityString);
    } else {
      values.putNull(com.brarofen.notification.data.db.CustomRuleColumns.priority.getCursorKey());
    }
    if (model.categoryKey != null) {
      values.put(com.brarofen.notification.data.db.CustomRuleColumns.customCategoryKey.getCursorKey(), model.categoryKey);
    } else {
      values.putNull(com.brarofen.notification.data.db.CustomRuleColumns.customCategoryKey.getCursorKey());
    }
    // The flag is stored as integer 1 or 0; readCursor treats only 1 as true.
    values.put(com.brarofen.notification.data.db.CustomRuleColumns.isUserEdit.getCursorKey(), model.enabled ? 1 : 0);
  }

  public final void bindValues(ContentValues values, NotificationSetting model) {
    // The ContentValues path and the bound INSERT path in bindStatement must write the same five
    // columns with the same conversions.
    putValues(values, model);
  }

  /**
   * Slots start+1 to start+5 follow the column order of the INSERT text returned by getInsertStatementQuery().
   * Reordering one without the other puts values in the wrong columns.
   */
  public final void bindStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, NotificationSetting model, int start) {
    // With start = 0, packageName binds to slot 1 and isUserEdit to slot 5, matching the five ?
    // marks in order.
    if (model.key != null) {
      statement.bindString(start + 1, model.key);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.name != null) {
      statement.bindString(start + 2, model.name);
    } else {
      statement.bindNull(start + 2);
    }
    final java.lang.String priorityString;
    if (model.priority != null) {
      priorityString = priorityConverter.getDBValue(model.priority);
    } else {
      priorityString = null;
    }
    if (priorityString != null) {
      statement.bindString(start + 3, priorityString);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.categoryKey != null) {
      statement.bindString(start + 4, model.categoryKey);
    } else {
      statement.bindNull(start + 4);
    }
    statement.bindLong(start + 5, model.enabled ? 1L : 0L);
  }

  @Override
  public final String getInsertStatementQuery() { return "INSERT INTO `custom_rule`(`packageName`,`categoryKey`,`priority`,`customCategoryKey`,`isUserEdit`) VALUES (?,?,?,?,?)"; }

  @Override
  public final String getCreationQuery()
  {
    // IF NOT EXISTS leaves an existing custom_rule table untouched, so a schema change made only
    // here does not reach databases that already have the table. The composite primary key means
    // two rows cannot share one packageName and categoryKey pair.
    return "CREATE TABLE IF NOT EXISTS `custom_rule`(`packageName` TEXT,`categoryKey` TEXT,`priority` TEXT,`customCategoryKey` TEXT,`isUserEdit` INTEGER, PRIMARY KEY(`packageName`,`categoryKey`));";
  }

  public final void readCursor(Cursor cursor, NotificationSetting model) {
    int index;

    // getColumnIndex returns -1 when the cursor has no such column, for example when a projection
    // leaves it out. Both that case and a SQL NULL reset the field, so a reused model keeps no
    // stale value.
    index = cursor.getColumnIndex("packageName");
    if (index != -1 && !cursor.isNull(index)) {
      model.key = cursor.getString(index);
    } else {
      model.key = null;
    }

    index = cursor.getColumnIndex("categoryKey");
    if (index != -1 && !cursor.isNull(index)) {
      model.name = cursor.getString(index);
    } else {
      model.name = null;
    }

    index = cursor.getColumnIndex("priority");
    if (index != -1 && !cursor.isNull(index)) {
      // Stored text goes back through the same converter that produced it in putValues.
      model.priority = priorityConverter.fromString(cursor.getString(index));
    } else {
      model.priority = null;
    }

    index = cursor.getColumnIndex("customCategoryKey");
    if (index != -1 && !cursor.isNull(index)) {
      model.categoryKey = cursor.getString(index);
    } else {
      model.categoryKey = null;
    }

    index = cursor.getColumnIndex("isUserEdit");
    if (index != -1 && !cursor.isNull(index)) {
      // Only a stored 1 yields true; 0, 2, NULL or a missing column all yield false.
      model.enabled = cursor.getInt(index) == 1;
    } else {
      model.enabled = false;
    }
  }

  public final boolean hasRow(NotificationSetting model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper)
  {
    // Runs SELECT COUNT(*) on the table resolved from NotificationSetting.class, filtered by
    // queryByKey. Because the key is the primary key, the count is 0 or 1, and any value above
    // zero means the row exists.
    return new com.raizlabs.android.dbflow.sql.language.Select(com.raizlabs.android.dbflow.sql.language.Method.count(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]))
            .from(NotificationSetting.class).where(queryByKey(model)).count(wrapper) > 0;
  }

  /**
   * Only model.key and model.name, the two primary key columns, take part in the match. Changing
   * other fields never changes which row is matched.
   */
  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup queryByKey(NotificationSetting model) {
    com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
    clause.and(com.brarofen.notification.data.db.CustomRuleColumns.packageName.eq(model.key));
    clause.and(com.brarofen.notification.data.db.CustomRuleColumns.categoryKey.eq(model.name));
    return clause;
  }

  public final NotificationSetting createModel() { return new NotificationSetting(); }

  public CustomRuleAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderDefinition, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    // Only the database definition goes to the base class; no converter lookup is made for this
    // table.
    super(databaseDefinition);
  }
}
