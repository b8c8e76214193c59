// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.structure.Model;

/**
 * A long column.
 */
public class LongProperty extends Property<Long> {
  public LongProperty(Class<? extends Model> table, String columnName) {
    super(table, columnName);
  }
}
