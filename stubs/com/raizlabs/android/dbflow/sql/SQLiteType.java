// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql;

/**
 * An SQLite column type; its name is the type's SQL name.
 */
public enum SQLiteType {
  TEXT
}
