// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Something that can be selected, grouped or ordered by: a column or a function of columns.
 */
public interface IProperty {
  /** Its SQL text, e.g. `when`. */
  String getQuery();
}
