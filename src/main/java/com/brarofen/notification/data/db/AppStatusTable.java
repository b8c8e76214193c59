package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.a.f;

import java.util.Date;

/**
 * Column handles for app_status. The string names must match the column names in
 * AppStatusAdapter's SQL.
 */
public final class AppStatusTable {
  public static final BaseContentProvider.a contentProvider = new AppStatusContentProvider();

  public static final f<String> packageName =
      new f<String>(AppStatus.class, "packageName");

  public static final f<Date> lastSyncedAt =
      new f<Date>(AppStatus.class, "lastSyncedAt");

}
