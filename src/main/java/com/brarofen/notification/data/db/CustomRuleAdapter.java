package com.brarofen.notification.data.db;

import android.content.ContentValues;
import android.database.Cursor;

/** Adapter for the custom_rule table */
public final class CustomRuleAdapter extends com.raizlabs.android.dbflow.structure.f {

  /**
   * Priority is stored as TEXT. This converter turns it into a string for writes and back for
   * reads, and it is built here rather than taken from holderDefinition.
   */
  private final com.brarofen.notification.rule.converter.NotificationPriorityConverter priorityConverter =new com.brarofen.notification.rule.converter.NotificationPriorityConverter();

  // Untyped entry points of the base adapter, delegating to the typed methods below.
  @Override
  public com.raizlabs.android.dbflow.structure.e a() {
    return createModel();
  }

  @Override
  public void a(ContentValues values, com.raizlabs.android.dbflow.structure.e model) {
    bindValues(values, (NotificationSetting) model);
  }

  @Override
  public void a(Cursor cursor, com.raizlabs.android.dbflow.structure.e model) {
    readCursor(cursor, (NotificationSetting) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.structure.a.f statement, com.raizlabs.android.dbflow.structure.e model, int start) {
    bindStatement(statement, (NotificationSetting) model, start);
  }

  @Override
  public com.raizlabs.android.dbflow.sql.language.f b(com.raizlabs.android.dbflow.structure.e model) {
    return queryByKey((NotificationSetting) model);
  }

  @Override
  public boolean c(com.raizlabs.android.dbflow.structure.e model, com.raizlabs.android.dbflow.structure.a.g wrapper) {
    return hasRow((NotificationSetting) model, wrapper);
  }

  @Override
  public final Class<NotificationSetting> h() { return NotificationSetting.class; }

  @Override
  public final String b() { return "`custom_rule`"; }

  /**
   * Field-to-column mapping: key goes to packageName, name to categoryKey, categoryKey to
   * customCategoryKey and enabled to isUserEdit. bindStatement and readCursor use the same
   * mapping, so change all three together.
   */
  public final void putValues(ContentValues values, NotificationSetting model) {
    if (model.key != null) {
      values.put(com.brarofen.notification.data.db.CustomRuleColumns.packageName.f(), model.key);
    } else {
      values.putNull(com.brarofen.notification.data.db.CustomRuleColumns.packageName.f());
    }
    if (model.name != null) {
      values.put(com.brarofen.notification.data.db.CustomRuleColumns.categoryKey.f(), model.name);
    } else {
      values.putNull(com.brarofen.notification.data.db.CustomRuleColumns.categoryKey.f());
    }
    final java.lang.String priorityString;
    if (model.priority != null) {
      priorityString = priorityConverter.toText(model.priority);
    } else {
      priorityString = null;
    }
    if (priorityString != null) {
      values.put(com.brarofen.notification.data.db.CustomRuleColumns.priority.f(), priorityString);
    } else {
      values.putNull(com.brarofen.notification.data.db.CustomRuleColumns.priority.f());
    }
    if (model.categoryKey != null) {
      values.put(com.brarofen.notification.data.db.CustomRuleColumns.customCategoryKey.f(), model.categoryKey);
    } else {
      values.putNull(com.brarofen.notification.data.db.CustomRuleColumns.customCategoryKey.f());
    }
    // The boolean is stored as 1 or 0. readCursor treats only exactly 1 as true.
    values.put(com.brarofen.notification.data.db.CustomRuleColumns.isUserEdit.f(), model.enabled ? 1 : 0);
  }

  public final void bindValues(ContentValues values, NotificationSetting model) {
    putValues(values, model);
  }

  /**
   * Slots start+1 to start+5 follow the column order of the INSERT text returned by f().
   * Reordering one without the other puts values in the wrong columns.
   */
  public final void bindStatement(com.raizlabs.android.dbflow.structure.a.f statement, NotificationSetting model, int start) {
    if (model.key != null) {
      statement.a(start + 1, model.key);
    } else {
      statement.a(start + 1);
    }
    if (model.name != null) {
      statement.a(start + 2, model.name);
    } else {
      statement.a(start + 2);
    }
    final java.lang.String priorityString;
    if (model.priority != null) {
      priorityString = priorityConverter.toText(model.priority);
    } else {
      priorityString = null;
    }
    if (priorityString != null) {
      statement.a(start + 3, priorityString);
    } else {
      statement.a(start + 3);
    }
    if (model.categoryKey != null) {
      statement.a(start + 4, model.categoryKey);
    } else {
      statement.a(start + 4);
    }
    statement.a(start + 5, model.enabled ? 1L : 0L);
  }

  @Override
  public final String f() { return "INSERT INTO `custom_rule`(`packageName`,`categoryKey`,`priority`,`customCategoryKey`,`isUserEdit`) VALUES (?,?,?,?,?)"; }

  @Override
  public final String e()
  {
    // The primary key is the pair packageName, categoryKey, which is also the pair queryByKey
    // matches on. IF NOT EXISTS leaves an existing table untouched, so a changed column list here
    // never reaches a database that already has the table.
    return "CREATE TABLE IF NOT EXISTS `custom_rule`(`packageName` TEXT,`categoryKey` TEXT,`priority` TEXT,`customCategoryKey` TEXT,`isUserEdit` INTEGER, PRIMARY KEY(`packageName`,`categoryKey`));";
  }

  /**
   * A column missing from the cursor (index -1) or holding SQL NULL yields null, or false for
   * enabled. Every field is assigned, so a reused model keeps nothing from its previous row.
   */
  public final void readCursor(Cursor cursor, NotificationSetting model) {
    int index;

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
      model.enabled = cursor.getInt(index) == 1;
    } else {
      model.enabled = false;
    }
  }

  /**
   * The existence test compares the query result with zero and uses the same key clause that
   * queryByKey builds.
   */
  public final boolean hasRow(NotificationSetting model, com.raizlabs.android.dbflow.structure.a.g wrapper)
  {
    return new com.raizlabs.android.dbflow.sql.language.r(com.raizlabs.android.dbflow.sql.language.l.a(new com.raizlabs.android.dbflow.sql.language.a.b[0]))
            .a(NotificationSetting.class).a(queryByKey(model)).a(wrapper) > 0;
  }

  /**
   * Matches on model.key and model.name, which are the values putValues writes to the two primary
   * key columns.
   */
  public final com.raizlabs.android.dbflow.sql.language.f queryByKey(NotificationSetting model) {
    com.raizlabs.android.dbflow.sql.language.f clause = com.raizlabs.android.dbflow.sql.language.f.i();
    clause.c(com.brarofen.notification.data.db.CustomRuleColumns.packageName.b(model.key));
    clause.c(com.brarofen.notification.data.db.CustomRuleColumns.categoryKey.b(model.name));
    return clause;
  }

  public final NotificationSetting createModel() { return new NotificationSetting(); }

  public CustomRuleAdapter(com.raizlabs.android.dbflow.config.c holderDefinition, com.raizlabs.android.dbflow.config.b databaseDefinition) {
    super(databaseDefinition);
  }
}
