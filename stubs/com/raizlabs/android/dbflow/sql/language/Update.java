// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.Model;

/**
 * UPDATE of one table.
 */
public class Update<T extends Model> {
  private final Class<T> table;

  Update(Class<T> table) {
    this.table = table;
  }

  /** Each condition (column = value) becomes one assignment. */
  public Set<T> set(SQLCondition... conditions) {
    return new Set<>(table, conditions);
  }
}
