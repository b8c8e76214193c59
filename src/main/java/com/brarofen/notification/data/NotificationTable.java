package com.brarofen.notification.data;

/**
 * Marks the database that holds the stored notifications (table notification).
 */
public final class NotificationTable {
  public static final String NAME = "NotificationTable";

  public static final int VERSION = 1;
}
