/*
 * Holds one notification row as public fields, which NotificationAdapter reads and writes
 * directly. packageName and notificationKey together form the table's primary key.
 */
package com.brarofen.notification.data.db;

import android.content.Intent;
import android.graphics.Bitmap;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationKey;
import com.brarofen.notification.model.NotificationPriority;

import java.util.Date;

public class NotificationRecord extends BaseModel {

  public String packageName;

  public NotificationKey notificationKey;

  public String tagKey;

  public String originCategoryKey;

  public NotificationPriority priority;

  public Date when;

  public boolean ongoing;

  /**
   * Starts false, the same value readCursor gives a NULL or missing column.
   */
  public boolean removed = false;

  public boolean read = false;

  public NINotification notification;

  public Bitmap largeIcon;

  public Intent originalIntent;

}
