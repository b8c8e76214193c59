/*
 * Maps RuleVersion2 objects to and from the `rule_version` table for DBFlow, which keeps one
 * version number per package name. The untyped overrides cast the model and forward to the typed
 * methods. toContentValues and bindToStatement write, loadFromCursor reads, and exists counts rows
 * whose packageName equals the model's. Unlike RuleAdapter there is no generated id, so
 * packageName itself is the key and no auto-increment hook is overridden.
 */
package com.brarofen.notification.data.db;

import android.content.ContentValues;
import android.database.Cursor;

public final class RuleVersionAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {

  // Untyped overrides delegate to the typed methods below.
  @Override
  public void bindToContentValues(ContentValues values, com.raizlabs.android.dbflow.structure.Model model) {
    // toContentValuesFull adds nothing to toContentValues, because the key column packageName is
    // already among the written values.
    toContentValuesFull(values, (RuleVersion2) model);
  }

  @Override
  public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
    loadFromCursor(cursor, (RuleVersion2) model);
  }

  @Override
  public void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, com.raizlabs.android.dbflow.structure.Model model, int start) {
    bindToStatement(statement, (RuleVersion2) model, start);
  }

  @Override
  public com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.Model model) {
    return getPrimaryCondition((RuleVersion2) model);
  }

  @Override
  public boolean exists(com.raizlabs.android.dbflow.structure.Model model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    return exists((RuleVersion2) model, wrapper);
  }

  public RuleVersionAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition baseDatabase) {
    super(baseDatabase);
  }

  @Override
  public final Class<RuleVersion2> getModelClass() {
    return RuleVersion2.class;
  }

  @Override
  public final String getTableName() {
    return "`rule_version`";
  }

  public final void toContentValues(ContentValues values, RuleVersion2 model) {
    if (model.packageName != null) {
      values.put(RuleVersionTable.packageNameColumn.getCursorKey(), model.packageName);
    } else {
      values.putNull(RuleVersionTable.packageNameColumn.getCursorKey());
    }
    // version is a primitive long and is always written, so a model that was never given a version
    // stores 0.
    values.put(RuleVersionTable.versionColumn.getCursorKey(), model.version);
  }
  public final void toContentValuesFull(ContentValues values, RuleVersion2 model) {
    toContentValues(values, model);
  }

  /**
   * With start 0 the values take positions 1 and 2, matching the two placeholders in
   * getInsertStatementQuery().
   */
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, RuleVersion2 model, int start) {
    if (model.packageName != null) {
      statement.bindString(start + 1, model.packageName);
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.version);
  }

  @Override
  public final String getInsertStatementQuery() {
    // A plain INSERT, without the OR REPLACE used in RuleAdapter, so inserting a packageName that
    // is already present breaks the primary key and fails rather than overwriting the row.
    return "INSERT INTO `rule_version`(`packageName`,`version`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // packageName is the primary key, so each package has at most one version row.
    return "CREATE TABLE IF NOT EXISTS `rule_version`(`packageName` TEXT,`version` INTEGER, PRIMARY KEY(`packageName`));";
  }

  public final void loadFromCursor(Cursor cursor, RuleVersion2 model) {
    // Absent or NULL columns fall back to null and 0, as in RuleAdapter.
    int index_RuleName = cursor.getColumnIndex("packageName");
    if (index_RuleName != -1 && !cursor.isNull(index_RuleName)) {
      model.packageName = cursor.getString(index_RuleName);
    } else {
      model.packageName = null;
    }
    int index_RuleVersion = cursor.getColumnIndex("version");
    if (index_RuleVersion != -1 && !cursor.isNull(index_RuleVersion)) {
      model.version = cursor.getLong(index_RuleVersion);
    } else {
      model.version = 0;
    }

  }

  public final boolean exists(RuleVersion2 model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // There is no pre-check like RuleAdapter's id guard, so the count query always runs.
    return ((new com.raizlabs.android.dbflow.sql.language.Select(
      com.raizlabs.android.dbflow.sql.language.Method.count(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])))
      .from(RuleVersion2.class).where(getPrimaryCondition(model)).count(wrapper) > 0);
  }

  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryCondition(RuleVersion2 model) {
    com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
    clause.and(RuleVersionTable.packageNameColumn.eq(model.packageName));
    return clause;
  }

  @Override
  public final RuleVersion2 newInstance() {
    return new RuleVersion2();
  }
}
