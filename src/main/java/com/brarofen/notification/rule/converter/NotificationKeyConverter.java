/*
 * Stores a NotificationKey as its toString text and reads it back through NotificationKey.parse,
 * so the two must stay inverse; getDBValue needs a non-null key.
 */
package com.brarofen.notification.rule.converter;

import com.brarofen.notification.model.NotificationKey;

public class NotificationKeyConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, NotificationKey> {

  @Override
  public String getDBValue(NotificationKey key) {
    return key.toString();
  }

  public NotificationKey fromString(String input) {
    return NotificationKey.parse(input);
  }
}
