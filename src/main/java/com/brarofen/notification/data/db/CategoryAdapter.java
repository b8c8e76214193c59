/*
 * Maps Category objects to and from the category table for DBFlow. The generic overrides cast to
 * Category and delegate to typed helpers. bindToContentValues and bindToStatement write all seven
 * columns, fromCursor reads them by name, and getPrimaryConditionFor builds the categoryKey clause
 * that exists counts against. Priority goes through a NotificationPriorityConverter as TEXT,
 * bundleType is stored by enum constant name, and booleans are stored as 1 or 0. Field names
 * differ from column names (key is categoryKey, name is categoryName, userEdit is isUserEdit), so
 * a change must touch the field, the CategoryTable property and the literal SQL together.
 */
package com.brarofen.notification.data.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.brarofen.notification.rule.converter.NotificationPriorityConverter;
import com.brarofen.notification.model.BundleType;

public final class CategoryAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
  /**
   * Made here rather than looked up in the DatabaseHolder; it turns priorities into strings with
   * getDBValue and back with fromString.
   */
  private final NotificationPriorityConverter priorityConverter;

  public CategoryAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
      com.raizlabs.android.dbflow.config.DatabaseDefinition database) {
    super(database);
    this.priorityConverter = new NotificationPriorityConverter();
  }

  /**
   * Each override casts the generic Model to Category, so any other model type throws
   * ClassCastException.
   */
  @Override
  public com.raizlabs.android.dbflow.structure.Model newInstance() {
    return newModel();
  }

  @Override
  public void bindToContentValues(ContentValues values, com.raizlabs.android.dbflow.structure.Model model) {
    toUpdateValues(values, (Category) model);
  }

  @Override
  public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
    fromCursor(cursor, (Category) model);
  }

  @Override
  public void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement,
      com.raizlabs.android.dbflow.structure.Model model, int start) {
    bindToStatement(statement, (Category) model, start);
  }

  @Override
  public com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.Model model) {
    return getPrimaryConditionFor((Category) model);
  }

  @Override
  public boolean exists(com.raizlabs.android.dbflow.structure.Model model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    return exists((Category) model, wrapper);
  }

  @Override
  public final Class<Category> getModelClass() {
    return Category.class;
  }

  @Override
  public final String getTableName() {
    return "`category`";
  }

  /**
   * Overload taking a Category. toUpdateValues calls it with a Category-typed argument, so the
   * call resolves here rather than back to the Model-typed override.
   */
  public final void bindToContentValues(ContentValues values, Category model) {
    if (model.key != null) {
      values.put(CategoryTable.categoryKey.getCursorKey(), model.key);
    } else {
      values.putNull(CategoryTable.categoryKey.getCursorKey());
    }

    if (model.name != null) {
      values.put(CategoryTable.categoryName.getCursorKey(), model.name);
    } else {
      values.putNull(CategoryTable.categoryName.getCursorKey());
    }

    String strpriority = null;
    if (model.priority != null) {
      strpriority = priorityConverter.getDBValue(model.priority);
    }
    if (strpriority != null) {
      values.put(CategoryTable.priority.getCursorKey(), strpriority);
    } else {
      values.putNull(CategoryTable.priority.getCursorKey());
    }

    // Booleans are written as 1 or 0; fromCursor treats only 1 as true.
    values.put(CategoryTable.showAsTab.getCursorKey(), model.showAsTab ? 1 : 0);

    String strbundleType = null;
    if (model.bundleType != null) {
      // Stored by constant name, so BundleType.INSTANT becomes "INSTANT". Renaming a constant
      // makes valueOf in fromCursor throw on rows written under the old name.
      strbundleType = model.bundleType.name();
    }
    if (strbundleType != null) {
      values.put(CategoryTable.bundleType.getCursorKey(), strbundleType);
    } else {
      values.putNull(CategoryTable.bundleType.getCursorKey());
    }

    // weight and isUserEdit come from primitives, so they are always written and never NULL.
    values.put(CategoryTable.weight.getCursorKey(), model.weight);
    values.put(CategoryTable.isUserEdit.getCursorKey(), model.userEdit ? 1 : 0);
  }

  public final void toUpdateValues(ContentValues values, Category model) {
    bindToContentValues(values, model);
  }

  /**
   * Bind positions follow the column order in getInsertStatementQuery(): key 1, name 2, priority 3, showAsTab 4,
   * bundleType 5, weight 6, isUserEdit 7, each offset by start.
   */
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Category model, int start) {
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

    String strpriority = null;
    if (model.priority != null) {
      strpriority = priorityConverter.getDBValue(model.priority);
    }
    if (strpriority != null) {
      statement.bindString(start + 3, strpriority);
    } else {
      statement.bindNull(start + 3);
    }

    statement.bindLong(start + 4, model.showAsTab ? 1L : 0L);

    String strbundleType = null;
    if (model.bundleType != null) {
      strbundleType = model.bundleType.name();
    }
    if (strbundleType != null) {
      statement.bindString(start + 5, strbundleType);
    } else {
      statement.bindNull(start + 5);
    }

    statement.bindLong(start + 6, model.weight);
    statement.bindLong(start + 7, model.userEdit ? 1L : 0L);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `category`(`categoryKey`,`categoryName`,`priority`,`showAsTab`,`bundleType`,`weight`,`isUserEdit`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // categoryKey is the primary key matched by getPrimaryConditionFor. IF NOT EXISTS leaves an
    // existing table as it is, which is why CategoryResetMigration drops the table before calling
    // this.
    return "CREATE TABLE IF NOT EXISTS `category`(`categoryKey` TEXT,`categoryName` TEXT,`priority` TEXT,`showAsTab` INTEGER,`bundleType` null,`weight` INTEGER,`isUserEdit` INTEGER, PRIMARY KEY(`categoryKey`));";
  }

  /**
   * Columns are read by name, and one missing from the projection (index -1) or NULL falls back to
   * null, false or 0. CategoryResetMigration relies on this when it selects only categoryKey and
   * priority.
   */
  public final void fromCursor(Cursor cursor, Category model) {
    int columnIndexkey = cursor.getColumnIndex("categoryKey");
    if (columnIndexkey != -1 && !cursor.isNull(columnIndexkey)) {
      model.key = cursor.getString(columnIndexkey);
    } else {
      model.key = null;
    }

    int columnIndexname = cursor.getColumnIndex("categoryName");
    if (columnIndexname != -1 && !cursor.isNull(columnIndexname)) {
      model.name = cursor.getString(columnIndexname);
    } else {
      model.name = null;
    }

    int columnIndexpriority = cursor.getColumnIndex("priority");
    if (columnIndexpriority != -1 && !cursor.isNull(columnIndexpriority)) {
      String converterpriority = cursor.getString(columnIndexpriority);
      model.priority = priorityConverter.fromString(converterpriority);
    } else {
      model.priority = null;
    }

    int columnIndexshowAsTab = cursor.getColumnIndex("showAsTab");
    if (columnIndexshowAsTab != -1 && !cursor.isNull(columnIndexshowAsTab)) {
      // Only the stored value 1 reads as true; 0 or any other number gives false.
      model.showAsTab = cursor.getInt(columnIndexshowAsTab) == 1;
    } else {
      model.showAsTab = false;
    }

    int columnIndexbundleType = cursor.getColumnIndex("bundleType");
    if (columnIndexbundleType != -1 && !cursor.isNull(columnIndexbundleType)) {
      // valueOf throws IllegalArgumentException for a name with no matching constant. A missing or
      // NULL column gives null, not the NONE default of a new Category.
      model.bundleType = BundleType.valueOf(cursor.getString(columnIndexbundleType));
    } else {
      model.bundleType = null;
    }

    int columnIndexweight = cursor.getColumnIndex("weight");
    if (columnIndexweight != -1 && !cursor.isNull(columnIndexweight)) {
      model.weight = cursor.getInt(columnIndexweight);
    } else {
      model.weight = 0;
    }

    int columnIndexuserEdit = cursor.getColumnIndex("isUserEdit");
    if (columnIndexuserEdit != -1 && !cursor.isNull(columnIndexuserEdit)) {
      model.userEdit = cursor.getInt(columnIndexuserEdit) == 1;
    } else {
      model.userEdit = false;
    }
  }

  /**
   * Runs a count query per call, returning true when any row has this categoryKey.
   */
  public final boolean exists(Category model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    return new com.raizlabs.android.dbflow.sql.language.Select(
        com.raizlabs.android.dbflow.sql.language.Method.count(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]))
        .from(Category.class).where(getPrimaryConditionFor(model)).count(wrapper) > 0;  }

  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionFor(Category model) {
    com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
    clause.and(CategoryTable.categoryKey.eq(model.key));
    return clause;
  }

  public final Category newModel() {
    return new Category();
  }
}
