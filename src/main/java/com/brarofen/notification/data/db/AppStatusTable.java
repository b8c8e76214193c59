/*
 * Column handles for app_status: typed DBFlow properties whose names give the ContentValues keys
 * and query conditions used in AppStatusAdapter. It also holds the empty converter instance from
 * AppStatusContentProvider.
 */
package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class AppStatusTable {
  public static final BaseContentProvider.PropertyConverter contentProvider = new AppStatusContentProvider();

  public static final Property<String> packageName =
      new Property<String>(AppStatus.class, "packageName");

  public static final Property<Date> lastSyncedAt =
      new Property<Date>(AppStatus.class, "lastSyncedAt");

}
