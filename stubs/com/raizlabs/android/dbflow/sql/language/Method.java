// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * An SQL function over columns, usable as a selected column.
 */
public class Method implements IProperty {
  private final String query;

  private Method(String query) {
    this.query = query;
  }

  /** COUNT(*), or COUNT of the given columns. */
  public static Method count(IProperty... properties) {
    return function("COUNT", properties);
  }

  public static Method max(IProperty... properties) {
    return function("MAX", properties);
  }

  private static Method function(String name, IProperty... properties) {
    return new Method(name + "(" + columns(properties) + ")");
  }

  /** The columns' names joined by commas; "*" for none. */
  static String columns(IProperty[] properties) {
    if (properties.length == 0) {
      return "*";
    }
    StringBuilder query = new StringBuilder();
    for (int i = 0; i < properties.length; i++) {
      query.append(i > 0 ? "," : "").append(properties[i].getQuery());
    }
    return query.toString();
  }

  /** The same function, named alias in the result. */
  public Method as(String alias) {
    return new Method(query + " AS " + NameAlias.builder(alias).build().getQuery());
  }

  @Override
  public String getQuery() {
    return query;
  }
}
