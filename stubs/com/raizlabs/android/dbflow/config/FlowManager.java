// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Finds the database, adapter and type converters registered in GeneratedDatabaseHolder.
 */
public class FlowManager {
  private static Context context;
  private static DatabaseHolder holder;

  /**
   * Registers the app's databases and opens each, creating or upgrading its tables. Databases of
   * an earlier init are closed.
   */
  public static synchronized void init(FlowConfig config) {
    if (holder != null) {
      for (DatabaseDefinition database : holder.getDatabaseDefinitions()) {
        database.close();
      }
    }
    context = config.getContext();
    holder = new GeneratedDatabaseHolder();
    for (DatabaseDefinition database : holder.getDatabaseDefinitions()) {
      database.getWritableDatabase();
    }
  }

  public static Context getContext() {
    if (context == null) {
      throw new IllegalStateException("FlowManager.init was not called");
    }
    return context;
  }

  /** The database registered for the class marking it (e.g. AppDatabase). */
  public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
    return require(holder().getDatabase(databaseClass), databaseClass);
  }

  public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
    return require(holder().getDatabaseForTable(table), table);
  }

  public static <T extends Model> ModelAdapter<T> getModelAdapter(Class<T> table) {
    return getDatabaseForTable(table).getModelAdapterForTable(table);
  }

  /** The converter registered for exactly this class, or null. */
  public static TypeConverter getTypeConverterForClass(Class<?> type) {
    return holder().getTypeConverterForClass(type);
  }

  private static DatabaseHolder holder() {
    if (holder == null) {
      throw new IllegalStateException("FlowManager.init was not called");
    }
    return holder;
  }

  private static DatabaseDefinition require(DatabaseDefinition database, Class<?> type) {
    if (database == null) {
      throw new IllegalArgumentException("No database is registered for " + type.getName());
    }
    return database;
  }
}
