// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled statement (positions are 1-based).
 */
public class DatabaseStatement {
  private final SQLiteStatement statement;

  DatabaseStatement(SQLiteStatement statement) {
    this.statement = statement;
  }

  public void bindString(int index, String value) {
    statement.bindString(index, value);
  }

  public void bindNull(int index) {
    statement.bindNull(index);
  }

  public void bindLong(int index, long value) {
    statement.bindLong(index, value);
  }

  public void bindBlob(int index, byte[] value) {
    statement.bindBlob(index, value);
  }

  /** Runs the INSERT and returns the new row id, or -1. */
  public long executeInsert() {
    return statement.executeInsert();
  }

  public void close() {
    statement.close();
  }
}
