// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.Collection;

/**
 * A column of a table, and the conditions on it. The name is backtick-quoted in SQL (`when` is a
 * keyword).
 */
public class Property<T> implements IProperty {
  private final String columnName;

  public Property(Class<? extends Model> table, String columnName) {
    this.columnName = columnName;
  }

  public Condition eq(T value) {
    return new Condition(getQuery(), "=", value);
  }

  public Condition notEq(T value) {
    return new Condition(getQuery(), "!=", value);
  }

  public Condition greaterThanOrEq(T value) {
    return new Condition(getQuery(), ">=", value);
  }

  public Condition lessThanOrEq(T value) {
    return new Condition(getQuery(), "<=", value);
  }

  public Condition in(Collection<?> values) {
    return new Condition(getQuery(), "IN", values);
  }

  public Condition isNull() {
    return new Condition(getQuery(), "IS NULL");
  }

  /** The ContentValues key of the column: its quoted name. */
  public String getCursorKey() {
    return getQuery();
  }

  /** The bare column name. */
  public String getContainerKey() {
    return columnName;
  }

  @Override
  public String getQuery() {
    return "`" + columnName + "`";
  }
}
