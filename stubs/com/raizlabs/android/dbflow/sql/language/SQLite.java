// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;

/**
 * Entry points of the query builder.
 */
public class SQLite {

  /** SELECT of the given columns, or of all columns when none is given. */
  public static Select select(IProperty... properties) {
    return new Select(properties);
  }

  /** SELECT COUNT(*) (or COUNT of the given columns). */
  public static Select selectCountOf(IProperty... properties) {
    return new Select(Method.count(properties));
  }

  public static <T extends Model> Update<T> update(Class<T> table) {
    return new Update<>(table);
  }

  public static <T extends Model> From<T> delete(Class<T> table) {
    return new From<>("DELETE FROM ", table);
  }
}
