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
    StringBuilder query = new StringBuilder("SELECT ");
    for (int i = 0; i < properties.length; i++) {
      query.append(i > 0 ? "," : "").append(properties[i].getQuery());
    }
    return new From<>(query.append(properties.length == 0 ? "* FROM " : " FROM ").toString(), table);
  }
}
