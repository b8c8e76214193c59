// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A change to an existing database, run when it is upgraded to the version the migration is
 * registered for (DatabaseDefinition.addMigration).
 */
public abstract class BaseMigration {
  public abstract void migrate(DatabaseWrapper database);
}
