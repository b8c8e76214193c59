/*
 * Stores an NINotification as Gson JSON and parses it back with the same class token. Gson errors
 * are not caught here, so malformed JSON reaches the caller as an exception.
 */
package com.brarofen.notification.rule.converter;

import com.google.gson.Gson;
import com.brarofen.notification.model.NINotification;

public class NotificationConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, NINotification> {
  private Gson gson = new Gson();

  @Override
  public String getDBValue(NINotification notification) {
    return gson.toJson(notification, NINotification.class);
  }

  public NINotification fromString(String string) {
    return gson.fromJson(string, NINotification.class);
  }
}
