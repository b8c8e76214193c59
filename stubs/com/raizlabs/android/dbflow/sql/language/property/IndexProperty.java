// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.structure.Model;

/**
 * The declaration of a named index over columns of a table. Declaring it creates nothing.
 */
public class IndexProperty<T extends Model> {

  public IndexProperty(String indexName, boolean unique, Class<T> table, IProperty... properties) {
  }
}
