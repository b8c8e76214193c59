// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

/**
 * A name used in a query, such as a column alias for ORDER BY.
 */
public class NameAlias {
  private final String name;

  private NameAlias(String name) {
    this.name = name;
  }

  public static Builder builder(String name) {
    return new Builder(name);
  }

  /** The name, backtick-quoted. */
  public String getQuery() {
    return "`" + name + "`";
  }

  public static class Builder {
    private final String name;

    Builder(String name) {
      this.name = name;
    }

    public NameAlias build() {
      return new NameAlias(name);
    }
  }
}
