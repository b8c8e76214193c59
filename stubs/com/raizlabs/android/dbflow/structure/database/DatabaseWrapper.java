// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * An open SQLite database. Queries bind their values as typed parameters.
 */
public class DatabaseWrapper {
  private final SQLiteDatabase database;

  public DatabaseWrapper(SQLiteDatabase database) {
    this.database = database;
  }

  public void execSQL(String query) {
    database.execSQL(query);
  }

  /** Runs a statement that returns no rows, with its values bound to the ? placeholders. */
  public void execSQL(String query, Object[] args) {
    database.execSQL(query, args);
  }

  /** Runs a query, binding null, numbers, byte[] and strings by their own types. */
  public Cursor rawQuery(String query, final Object[] args) {
    return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
      @Override
      public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
          String editTable, SQLiteQuery sqlQuery) {
        for (int i = 0; args != null && i < args.length; i++) {
          Object arg = args[i];
          if (arg == null) {
            sqlQuery.bindNull(i + 1);
          } else if (arg instanceof Double || arg instanceof Float) {
            sqlQuery.bindDouble(i + 1, ((Number) arg).doubleValue());
          } else if (arg instanceof Number) {
            sqlQuery.bindLong(i + 1, ((Number) arg).longValue());
          } else if (arg instanceof byte[]) {
            sqlQuery.bindBlob(i + 1, (byte[]) arg);
          } else {
            sqlQuery.bindString(i + 1, arg.toString());
          }
        }
        return new SQLiteCursor(driver, editTable, sqlQuery);
      }
    }, query, null, null);
  }

  public DatabaseStatement compileStatement(String query) {
    return new DatabaseStatement(database.compileStatement(query));
  }

  public void close() {
    database.close();
  }

  public void beginTransaction() {
    database.beginTransaction();
  }

  public void setTransactionSuccessful() {
    database.setTransactionSuccessful();
  }

  public void endTransaction() {
    database.endTransaction();
  }
}
