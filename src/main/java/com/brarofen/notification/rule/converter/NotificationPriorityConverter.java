/*
 * Stores a NotificationPriority by enum name. On reading, null maps to NORMAL and any other string
 * goes to valueOf, which throws for unknown names; so a null priority written as NULL comes back
 * as NORMAL.
 */
package com.brarofen.notification.rule.converter;

import com.brarofen.notification.model.NotificationPriority;

public class NotificationPriorityConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, NotificationPriority> {

  @Override
  public String getDBValue(NotificationPriority notificationPriority) {
    return notificationPriority == null ? null : notificationPriority.name();
  }

  public NotificationPriority fromString(String input) {
    return input == null ? NotificationPriority.NORMAL : NotificationPriority.valueOf(input);
  }
}
