/*
 * Row model for the category table, keyed by key. New instances start with showAsTab false,
 * bundleType NONE and userEdit false. Rows loaded from a cursor without those columns get null for
 * bundleType instead.
 */
package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NotificationPriority;

public class Category extends BaseModel {
  public String key;
  public String name;
  public NotificationPriority priority;
  public int weight;
  public boolean showAsTab = false;
  public BundleType bundleType = BundleType.NONE;
  public boolean userEdit = false;
}
