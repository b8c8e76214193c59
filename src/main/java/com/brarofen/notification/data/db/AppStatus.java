/*
 * DBFlow row model pairing a package name with its last sync time.
 */
package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class AppStatus extends BaseModel {
  public String packageName;
  public Date lastSyncedAt;
}
