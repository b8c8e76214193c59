// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.structure.Model;

/**
 * An int column.
 */
public class IntProperty extends Property<Integer> {
  public IntProperty(Class<? extends Model> table, String columnName) {
    super(table, columnName);
  }
}
