// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One SQLite database file (name.db) with its tables and migrations. On create it runs every
 * adapter's creation query; on upgrade from version n it runs them again (they are IF NOT EXISTS),
 * then the migrations registered for versions n+1 up to the current one, in order.
 */
public class DatabaseDefinition {
  private final Class<?> databaseClass;
  private final String name;
  private final int version;
  private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
  private final TreeMap<Integer, List<BaseMigration>> migrations = new TreeMap<>();
  private DatabaseWrapper database;

  public DatabaseDefinition(Class<?> databaseClass, String name, int version) {
    this.databaseClass = databaseClass;
    this.name = name;
    this.version = version;
  }

  public void addModelAdapter(ModelAdapter<?> adapter) {
    modelAdapters.put(adapter.getModelClass(), adapter);
  }

  public void addMigration(int version, BaseMigration migration) {
    if (!migrations.containsKey(version)) {
      migrations.put(version, new ArrayList<BaseMigration>());
    }
    migrations.get(version).add(migration);
  }

  public Class<?> getAssociatedDatabaseClassFile() {
    return databaseClass;
  }

  public Collection<ModelAdapter<?>> getModelAdapters() {
    return modelAdapters.values();
  }

  @SuppressWarnings("unchecked")
  public <T extends Model> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
    return (ModelAdapter<T>) modelAdapters.get(table);
  }

  /** Opens the database on first use, creating or upgrading it. */
  public synchronized DatabaseWrapper getWritableDatabase() {
    if (database == null) {
      database = new DatabaseWrapper(new Helper().getWritableDatabase());
    }
    return database;
  }

  synchronized void close() {
    if (database != null) {
      database.close();
      database = null;
    }
  }

  /** Runs the transaction in one SQLite transaction: begin, execute, mark successful, end. */
  public void executeTransaction(ITransaction transaction) {
    DatabaseWrapper wrapper = getWritableDatabase();
    wrapper.beginTransaction();
    try {
      transaction.execute(wrapper);
      wrapper.setTransactionSuccessful();
    } finally {
      wrapper.endTransaction();
    }
  }

  private void createTables(DatabaseWrapper wrapper) {
    for (ModelAdapter<?> adapter : modelAdapters.values()) {
      wrapper.execSQL(adapter.getCreationQuery());
    }
  }

  private class Helper extends SQLiteOpenHelper {
    Helper() {
      super(FlowManager.getContext(), name + ".db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      createTables(new DatabaseWrapper(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      DatabaseWrapper wrapper = new DatabaseWrapper(db);
      createTables(wrapper);
      for (List<BaseMigration> list : migrations.subMap(oldVersion, false, newVersion, true).values()) {
        for (BaseMigration migration : list) {
          migration.migrate(wrapper);
        }
      }
    }
  }
}
