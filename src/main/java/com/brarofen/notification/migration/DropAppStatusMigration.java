package com.brarofen.notification.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.a.a;
import com.raizlabs.android.dbflow.structure.a.g;
import com.raizlabs.android.dbflow.structure.f;
import com.brarofen.notification.data.db.AppStatus;

public class DropAppStatusMigration extends a {

  /**
   * Every existing app status row is discarded. IF EXISTS lets this run even when the table is
   * missing.
   */
  @Override public void a(g database) {
    f appStatusAdapter = FlowManager.g(AppStatus.class);
    database.a("DROP TABLE IF EXISTS " + appStatusAdapter.b());
    database.a(appStatusAdapter.e());
  }

}
