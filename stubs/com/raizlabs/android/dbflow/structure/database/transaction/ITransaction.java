// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A unit of work that DatabaseDefinition.executeTransaction runs inside one SQLite transaction.
 */
public interface ITransaction {
  void execute(DatabaseWrapper databaseWrapper);
}
