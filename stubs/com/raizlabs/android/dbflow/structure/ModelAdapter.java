// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps one model class to one table: the app's adapters give the SQL and the column binding,
 * this class does loading, insert and save (update-or-insert).
 */
public abstract class ModelAdapter<T extends Model> {
  private final DatabaseDefinition databaseDefinition;

  public ModelAdapter(DatabaseDefinition databaseDefinition) {
    this.databaseDefinition = databaseDefinition;
  }

  public abstract T newInstance();

  /** Puts every column of the model, keyed by getCursorKey() names. */
  public abstract void bindToContentValues(ContentValues values, T model);

  public abstract void loadFromCursor(Cursor cursor, T model);

  /** Binds the model to the placeholders of getInsertStatementQuery(), from start + 1. */
  public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

  public abstract ConditionGroup getPrimaryConditionClause(T model);

  public abstract boolean exists(T model, DatabaseWrapper wrapper);

  public abstract Class<T> getModelClass();

  /** The table name, backtick-quoted. */
  public abstract String getTableName();

  public abstract String getInsertStatementQuery();

  public abstract String getCreationQuery();

  /** Receives the row id of an insert; only tables with an autoincrement key use it. */
  public void updateAutoIncrement(T model, Number id) {
  }

  /** A new model filled from the cursor's current row. */
  public T loadFromCursor(Cursor cursor) {
    T model = newInstance();
    loadFromCursor(cursor, model);
    return model;
  }

  public void save(T model) {
    save(model, databaseDefinition.getWritableDatabase());
  }

  /** UPDATE by the primary key when the row exists, else INSERT. */
  public void save(T model, DatabaseWrapper wrapper) {
    if (exists(model, wrapper)) {
      update(model, wrapper);
    } else {
      insert(model, wrapper);
    }
  }

  public void insert(T model, DatabaseWrapper wrapper) {
    DatabaseStatement statement = wrapper.compileStatement(getInsertStatementQuery());
    try {
      bindToInsertStatement(statement, model, 0);
      long id = statement.executeInsert();
      if (id > -1) {
        updateAutoIncrement(model, id);
      }
    } finally {
      statement.close();
    }
  }

  private void update(T model, DatabaseWrapper wrapper) {
    ContentValues values = new ContentValues();
    bindToContentValues(values, model);
    StringBuilder sql = new StringBuilder("UPDATE ").append(getTableName()).append(" SET ");
    List<Object> args = new ArrayList<>();
    for (String key : values.keySet()) {
      sql.append(args.isEmpty() ? "" : ",").append(key).append("=?");
      args.add(values.get(key));
    }
    sql.append(" WHERE ");
    getPrimaryConditionClause(model).appendConditionToQuery(sql, args);
    wrapper.execSQL(sql.toString(), args.toArray());
  }
}
