// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;

/**
 * SELECT of columns (all when none is given).
 */
public class Select {
  private final IProperty[] properties;

  public Select(IProperty... properties) {
    this.properties = properties;
  }

  public <T extends Model> From<T> from(Class<T> table) {
    return new From<>("SELECT " + Method.columns(properties) + " FROM ", table);
  }
}
