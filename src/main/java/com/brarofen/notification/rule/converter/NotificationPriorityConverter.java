package com.brarofen.notification.rule.converter;

import com.brarofen.notification.model.NotificationPriority;

public class NotificationPriorityConverter extends com.raizlabs.android.dbflow.a.e<String, NotificationPriority> {

  @Override
  public String a(NotificationPriority notificationPriority) {
    return notificationPriority == null ? null : notificationPriority.name();
  }

  public NotificationPriority fromString(String input) {
    // A NULL column reads as NORMAL. Text that is not a constant name makes valueOf throw
    // IllegalArgumentException.
    return input == null ? NotificationPriority.NORMAL : NotificationPriority.valueOf(input);
  }
}
