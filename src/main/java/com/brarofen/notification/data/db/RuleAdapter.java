/*
 * Maps RuleRecord objects to and from rows of the `rule` table for DBFlow. The library calls the
 * untyped overrides, which cast the model and forward to the typed methods. Writes go through
 * toContentValues or bindToStatement, reads go through loadFromCursor, and existence checks count
 * rows matching the id condition built by getPrimaryCondition. The field ruleName is stored in the
 * packageName column and createdTime in the ruleVersion column, while the applier passes through
 * RuleApplierConverter. Column keys come from the static properties in RuleTable, so the names
 * there and in the SQL strings here must agree.
 */
package com.brarofen.notification.data.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.brarofen.notification.rule.converter.RuleApplierConverter;

public final class RuleAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {

  /**
   * One converter instance serves every write and read in this adapter, and it holds its own Gson
   * instance.
   */
  private final RuleApplierConverter applierConverter = new RuleApplierConverter();

  // Untyped overrides delegate to the typed methods below.
  @Override
  public void bindToContentValues(ContentValues values, com.raizlabs.android.dbflow.structure.Model model) {
    // Uses the variant that also writes id, so ContentValues built here carry the primary key,
    // unlike the INSERT statement, which leaves id to AUTOINCREMENT.
    toContentValuesWithId(values, (RuleRecord) model);
  }

  @Override
  public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
    loadFromCursor(cursor, (RuleRecord) model);
  }

  @Override
  public void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, com.raizlabs.android.dbflow.structure.Model model, int start) {
    bindToStatement(statement, (RuleRecord) model, start);
  }

  @Override
  public void updateAutoIncrement(com.raizlabs.android.dbflow.structure.Model model, Number id) {
    // After an insert the generated row id arrives here; storing it on the model is what lets
    // exists() and getPrimaryCondition find the row afterwards.
    setId((RuleRecord) model, id);
  }

  @Override
  public com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.Model model) {
    return getPrimaryCondition((RuleRecord) model);
  }

  @Override
  public boolean exists(com.raizlabs.android.dbflow.structure.Model model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    return exists((RuleRecord) model, wrapper);
  }

  @Override
  public final Class<RuleRecord> getModelClass() {
    return RuleRecord.class;
  }

  @Override
  public final String getTableName() {
    // The backticks quote the name the same way as the CREATE and INSERT strings, so a rename must
    // be made in all three.
    return "`rule`";
  }

  public final void setId(RuleRecord model, Number id) {
    // The Number is narrowed with longValue(), so a null id throws NullPointerException.
    model.ruleId = id.longValue();
  }

  /**
   * Writes every column except id, in the same order as the INSERT in getInsertStatementQuery(). Null fields become SQL
   * NULL.
   */
  public final void toContentValues(ContentValues values, RuleRecord model) {
    if (model.ruleName != null) {
      // The field ruleName goes into the packageName column, so queries on packageNameColumn and
      // packageIndex match on this value.
      values.put(RuleTable.packageNameColumn.getCursorKey(), model.ruleName);
    } else {
      values.putNull(RuleTable.packageNameColumn.getCursorKey());
    }

    String ruleApplier = null;
    if (model.applier != null) {
      // RuleApplierConverter returns an empty string, not null, when encryption fails, so the NULL
      // branch below is taken only for a null applier.
      ruleApplier = applierConverter.getDBValue(model.applier);
    }
    if (ruleApplier != null) {
      values.put(RuleTable.ruleApplierColumn.getCursorKey(), ruleApplier);
    } else {
      values.putNull(RuleTable.ruleApplierColumn.getCursorKey());
    }
    // createdTime is a primitive long, so it is always written, and it lands in the ruleVersion
    // column.
    values.put(RuleTable.ruleVersionColumn.getCursorKey(), model.createdTime);

  }

  public final void toContentValuesWithId(ContentValues values, RuleRecord model) {
    // id is put before the other columns, and a ruleId of 0 is written as 0, not NULL.
    values.put(RuleTable.idColumn.getCursorKey(), model.ruleId);
    toContentValues(values, model);
  }

  /**
   * Positions are offsets from start: with start 0 the three values take 1, 2 and 3, matching the
   * three placeholders in getInsertStatementQuery(). If the column order there changes, these offsets must change with
   * it.
   */
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, RuleRecord model, int start) {
    if (model.ruleName != null) {
      statement.bindString(start + 1, model.ruleName);
    } else {
      statement.bindNull(start + 1);
    }
    String ruleApplier = null;
    if (model.applier != null) {
      ruleApplier = applierConverter.getDBValue(model.applier);
    }
    if (ruleApplier != null) {
      statement.bindString(start + 2, ruleApplier);
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.createdTime);

  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so SQLite assigns it; OR REPLACE means a row that collides on a unique
    // constraint is replaced rather than the insert failing.
    return "INSERT OR REPLACE INTO `rule`(`packageName`,`ruleApplier`,`ruleVersion`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Generated ids start at 1, so the 0 that loadFromCursor and exists() treat as unsaved never
    // names a stored row.
    return "CREATE TABLE IF NOT EXISTS `rule`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`packageName` TEXT,`ruleApplier` TEXT,`ruleVersion` INTEGER);";
  }

  public final void loadFromCursor(Cursor cursor, RuleRecord model) {
    // Each column is looked up by name and may be absent (index -1) or NULL. Either case leaves a
    // default, 0 for longs and null for objects, so a cursor with only some columns still loads.
    int index_RuleId = cursor.getColumnIndex("id");
    if (index_RuleId != -1 && !cursor.isNull(index_RuleId)) {
      model.ruleId = cursor.getLong(index_RuleId);
    } else {
      model.ruleId = 0;
    }
    int index_RuleName = cursor.getColumnIndex("packageName");
    if (index_RuleName != -1 && !cursor.isNull(index_RuleName)) {
      model.ruleName = cursor.getString(index_RuleName);
    } else {
      model.ruleName = null;
    }
    int index_RuleApplier = cursor.getColumnIndex("ruleApplier");
    if (index_RuleApplier != -1 && !cursor.isNull(index_RuleApplier)) {
      // fromString returns null when decryption fails, so a present but unreadable value also
      // yields a null applier.
      model.applier = applierConverter.fromString(cursor.getString(index_RuleApplier));
    } else {
      model.applier = null;
    }
    int index_RuleVersion = cursor.getColumnIndex("ruleVersion");
    if (index_RuleVersion != -1 && !cursor.isNull(index_RuleVersion)) {
      model.createdTime = cursor.getLong(index_RuleVersion);
    } else {
      model.createdTime = 0;
    }

  }

  public final boolean exists(RuleRecord model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // A ruleId of 0 or less returns false without any query. Otherwise it counts rows whose id
    // matches, so a freshly loaded record with ruleId 5 reports true only while row 5 is still
    // there.
    return (model.ruleId > 0 && (new com.raizlabs.android.dbflow.sql.language.Select(
      com.raizlabs.android.dbflow.sql.language.Method.count(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])))
      .from(RuleRecord.class).where(getPrimaryCondition(model)).count(wrapper) > 0);
  }

  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryCondition(RuleRecord model) {
    com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
    // Only id forms the key, and since id is the primary key the clause matches at most one row.
    clause.and(RuleTable.idColumn.eq(model.ruleId));
    return clause;
  }

  @Override
  public final RuleRecord newInstance() {
    return new RuleRecord();
  }

  public RuleAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition baseDatabase) {
    super(baseDatabase);
  }
}
