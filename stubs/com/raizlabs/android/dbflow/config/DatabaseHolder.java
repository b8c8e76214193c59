// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registry of databases (by their marker class and by table) and of type converters.
 */
public class DatabaseHolder {
  private final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();
  private final Map<Class<?>, DatabaseDefinition> databases = new LinkedHashMap<>();
  private final Map<Class<?>, DatabaseDefinition> databasesByTable = new HashMap<>();

  public TypeConverter getTypeConverterForClass(Class<?> type) {
    return typeConverters.get(type);
  }

  protected void putTypeConverter(Class<?> type, TypeConverter converter) {
    typeConverters.put(type, converter);
  }

  /** Registers the database and every table of its adapters. */
  protected void putDatabase(DatabaseDefinition database) {
    databases.put(database.getAssociatedDatabaseClassFile(), database);
    for (ModelAdapter<?> adapter : database.getModelAdapters()) {
      databasesByTable.put(adapter.getModelClass(), database);
    }
  }

  public DatabaseDefinition getDatabase(Class<?> databaseClass) {
    return databases.get(databaseClass);
  }

  public DatabaseDefinition getDatabaseForTable(Class<?> table) {
    return databasesByTable.get(table);
  }

  public Collection<DatabaseDefinition> getDatabaseDefinitions() {
    return databases.values();
  }
}
