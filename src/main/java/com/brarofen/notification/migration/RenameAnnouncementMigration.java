/*
 * Leaves the database untouched and only sets the show_rename_announcement preference to true, so
 * the flag is raised during this upgrade step.
 */
package com.brarofen.notification.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.brarofen.notification.app.NIApp;

public class RenameAnnouncementMigration extends BaseMigration {
  @Override public void migrate(DatabaseWrapper database) {
    NIApp.getAppState().getPreferences().edit().putBoolean("show_rename_announcement", true).apply();
  }
}
