package com.brarofen.notification.data.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.brarofen.notification.rule.converter.RuleApplierConverter;

/**
 * Maps RuleRecord to the `rule` table. The model and schema names differ: ruleName is stored in
 * column packageName, and createdTime in column ruleVersion.
 */
public final class RuleAdapter extends com.raizlabs.android.dbflow.structure.f {

  private final RuleApplierConverter applierConverter = new RuleApplierConverter();

  // Untyped overrides delegate to the typed methods below.
  @Override
  public com.raizlabs.android.dbflow.structure.e a() {
    return newInstance();
  }

  @Override
  public void a(ContentValues values, com.raizlabs.android.dbflow.structure.e model) {
    toContentValuesWithId(values, (RuleRecord) model);
  }

  @Override
  public void a(Cursor cursor, com.raizlabs.android.dbflow.structure.e model) {
    loadFromCursor(cursor, (RuleRecord) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.structure.a.f statement, com.raizlabs.android.dbflow.structure.e model, int start) {
    bindToStatement(statement, (RuleRecord) model, start);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.structure.e model, Number id) {
    setId((RuleRecord) model, id);
  }

  @Override
  public com.raizlabs.android.dbflow.sql.language.f b(com.raizlabs.android.dbflow.structure.e model) {
    return getPrimaryCondition((RuleRecord) model);
  }

  @Override
  public boolean c(com.raizlabs.android.dbflow.structure.e model, com.raizlabs.android.dbflow.structure.a.g wrapper) {
    return exists((RuleRecord) model, wrapper);
  }

  @Override
  public final Class<RuleRecord> h() {
    return RuleRecord.class;
  }

  @Override
  public final String b() {
    return "`rule`";
  }

  /**
   * Stores the generated key in ruleId as a long.
   */
  public final void setId(RuleRecord model, Number id) {
    model.ruleId = id.longValue();
  }

  /**
   * Writes every column except id, in the same order as the INSERT in f(). Null fields become SQL
   * NULL.
   */
  public final void toContentValues(ContentValues values, RuleRecord model) {
    if (model.ruleName != null) {
      values.put(RuleTable.packageNameColumn.f(), model.ruleName);
    } else {
      values.putNull(RuleTable.packageNameColumn.f());
    }

    // The converter runs only for a non-null applier. A null applier is stored as NULL, and
    // loadFromCursor reads that back as null without decrypting.
    String ruleApplier = null;
    if (model.applier != null) {
      ruleApplier = applierConverter.a(model.applier);
    }
    if (ruleApplier != null) {
      values.put(RuleTable.ruleApplierColumn.f(), ruleApplier);
    } else {
      values.putNull(RuleTable.ruleApplierColumn.f());
    }
    values.put(RuleTable.ruleVersionColumn.f(), model.createdTime);

  }

  /**
   * Puts id first, then the other columns. Use this when the row's existing key must be kept.
   */
  public final void toContentValuesWithId(ContentValues values, RuleRecord model) {
    values.put(RuleTable.idColumn.f(), model.ruleId);
    toContentValues(values, model);
  }

  /**
   * Positions are offsets from start: with start 0 the three values take 1, 2 and 3, matching the
   * three placeholders in f(). If the column order there changes, these offsets must change with
   * it.
   */
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.a.f statement, RuleRecord model, int start) {
    if (model.ruleName != null) {
      statement.a(start + 1, model.ruleName);
    } else {
      statement.a(start + 1);
    }
    String ruleApplier = null;
    if (model.applier != null) {
      ruleApplier = applierConverter.a(model.applier);
    }
    if (ruleApplier != null) {
      statement.a(start + 2, ruleApplier);
    } else {
      statement.a(start + 2);
    }
    statement.a(start + 3, model.createdTime);

  }

  /**
   * id is left out so that SQLite assigns it through AUTOINCREMENT.
   */
  @Override
  public final String f() {
    return "INSERT OR REPLACE INTO `rule`(`packageName`,`ruleApplier`,`ruleVersion`) VALUES (?,?,?)";
  }

  @Override
  public final String e() {
    return "CREATE TABLE IF NOT EXISTS `rule`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`packageName` TEXT,`ruleApplier` TEXT,`ruleVersion` INTEGER);";
  }

  /**
   * A column missing from the cursor (index -1) or holding NULL resets the field to 0 or null. A
   * narrow projection therefore clears fields rather than leaving them as they were.
   */
  public final void loadFromCursor(Cursor cursor, RuleRecord model) {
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

  /**
   * A ruleId of 0 or below counts as absent without any query. AUTOINCREMENT keys start at 1.
   */
  public final boolean exists(RuleRecord model, com.raizlabs.android.dbflow.structure.a.g wrapper) {
    return (model.ruleId > 0 && (new com.raizlabs.android.dbflow.sql.language.r(
      com.raizlabs.android.dbflow.sql.language.l.a(new com.raizlabs.android.dbflow.sql.language.a.b[0])))
      .a(RuleRecord.class).a(getPrimaryCondition(model)).a(wrapper) > 0);
  }

  /**
   * Matches on id alone.
   */
  public final com.raizlabs.android.dbflow.sql.language.f getPrimaryCondition(RuleRecord model) {
    com.raizlabs.android.dbflow.sql.language.f clause = com.raizlabs.android.dbflow.sql.language.f.i();
    clause.c(RuleTable.idColumn.b(model.ruleId));
    return clause;
  }

  public final RuleRecord newInstance() {
    return new RuleRecord();
  }

  public RuleAdapter(com.raizlabs.android.dbflow.config.c holder, com.raizlabs.android.dbflow.config.b baseDatabase) {
    super(baseDatabase);
  }
}
