/*
 * DBFlow row model holding a key, name, priority and category key for a setting; new instances
 * start disabled.
 */
package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.brarofen.notification.model.NotificationPriority;

public class NotificationSetting extends BaseModel {

  public String key;
  public String name;
  public NotificationPriority priority;
  public String categoryKey;
  public boolean enabled = false;
}
