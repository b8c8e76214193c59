/*
 * Empties app_status by dropping it and recreating it from the adapter's creation query,
 * discarding every stored row. getTableName already includes the backticks, so the concatenated
 * name is quoted.
 */
package com.brarofen.notification.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.brarofen.notification.data.db.AppStatus;

public class DropAppStatusMigration extends BaseMigration {

  @Override public void migrate(DatabaseWrapper database) {
    ModelAdapter appStatusAdapter = FlowManager.getModelAdapter(AppStatus.class);
    database.execSQL("DROP TABLE IF EXISTS " + appStatusAdapter.getTableName());
    database.execSQL(appStatusAdapter.getCreationQuery());
  }

}
