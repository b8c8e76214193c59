package com.brarofen.notification.migration;

import com.raizlabs.android.dbflow.sql.a.a;
import com.raizlabs.android.dbflow.structure.a.g;
import com.brarofen.notification.app.NIApp;

public class RenameAnnouncementMigration extends a {
  @Override public void a(g database) {
    // Changes no schema. It only sets the show_rename_announcement preference to true.
    NIApp.getAppState().getPreferences().edit().putBoolean("show_rename_announcement", true).apply();
  }
}
