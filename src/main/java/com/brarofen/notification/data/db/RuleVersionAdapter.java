package com.brarofen.notification.data.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps RuleVersion2 to `rule_version`, keyed by packageName. There is no separate id column, so
 * there is no setId.
 */
public final class RuleVersionAdapter extends com.raizlabs.android.dbflow.structure.f {

  // Untyped overrides delegate to the typed methods below.
  @Override
  public com.raizlabs.android.dbflow.structure.e a() {
    return newInstance();
  }

  @Override
  public void a(ContentValues values, com.raizlabs.android.dbflow.structure.e model) {
    toContentValuesFull(values, (RuleVersion2) model);
  }

  @Override
  public void a(Cursor cursor, com.raizlabs.android.dbflow.structure.e model) {
    loadFromCursor(cursor, (RuleVersion2) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.structure.a.f statement, com.raizlabs.android.dbflow.structure.e model, int start) {
    bindToStatement(statement, (RuleVersion2) model, start);
  }

  @Override
  public com.raizlabs.android.dbflow.sql.language.f b(com.raizlabs.android.dbflow.structure.e model) {
    return getPrimaryCondition((RuleVersion2) model);
  }

  @Override
  public boolean c(com.raizlabs.android.dbflow.structure.e model, com.raizlabs.android.dbflow.structure.a.g wrapper) {
    return exists((RuleVersion2) model, wrapper);
  }

  public RuleVersionAdapter(com.raizlabs.android.dbflow.config.c holder, com.raizlabs.android.dbflow.config.b baseDatabase) {
    super(baseDatabase);
  }

  @Override
  public final Class<RuleVersion2> h() {
    return RuleVersion2.class;
  }

  @Override
  public final String b() {
    return "`rule_version`";
  }

  public final void toContentValues(ContentValues values, RuleVersion2 model) {
    if (model.packageName != null) {
      values.put(RuleVersionTable.packageNameColumn.f(), model.packageName);
    } else {
      values.putNull(RuleVersionTable.packageNameColumn.f());
    }
    values.put(RuleVersionTable.versionColumn.f(), model.version);
  }
  /**
   * Same as toContentValues, because the key is an ordinary column that is already written there.
   */
  public final void toContentValuesFull(ContentValues values, RuleVersion2 model) {
    toContentValues(values, model);
  }

  /**
   * With start 0 the values take positions 1 and 2, matching the two placeholders in f().
   */
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.a.f statement, RuleVersion2 model, int start) {
    if (model.packageName != null) {
      statement.a(start + 1, model.packageName);
    } else {
      statement.a(start + 1);
    }
    statement.a(start + 2, model.version);
  }

  @Override
  public final String f() {
    // Plain INSERT, so a second row for an existing packageName conflicts with the primary key.
    return "INSERT INTO `rule_version`(`packageName`,`version`) VALUES (?,?)";
  }

  @Override
  public final String e() {
    return "CREATE TABLE IF NOT EXISTS `rule_version`(`packageName` TEXT,`version` INTEGER, PRIMARY KEY(`packageName`));";
  }

  /**
   * A missing or NULL column resets the field to null or 0.
   */
  public final void loadFromCursor(Cursor cursor, RuleVersion2 model) {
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

  /**
   * Unlike RuleAdapter, there is no key check first, so a null packageName is still queried.
   */
  public final boolean exists(RuleVersion2 model, com.raizlabs.android.dbflow.structure.a.g wrapper) {
    return ((new com.raizlabs.android.dbflow.sql.language.r(
      com.raizlabs.android.dbflow.sql.language.l.a(new com.raizlabs.android.dbflow.sql.language.a.b[0])))
      .a(RuleVersion2.class).a(getPrimaryCondition(model)).a(wrapper) > 0);
  }

  public final com.raizlabs.android.dbflow.sql.language.f getPrimaryCondition(RuleVersion2 model) {
    com.raizlabs.android.dbflow.sql.language.f clause = com.raizlabs.android.dbflow.sql.language.f.i();
    clause.c(RuleVersionTable.packageNameColumn.b(model.packageName));
    return clause;
  }

  public final RuleVersion2 newInstance() {
    return new RuleVersion2();
  }
}
