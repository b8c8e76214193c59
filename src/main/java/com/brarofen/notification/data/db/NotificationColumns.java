/*
 * Declares DBFlow Property handles for the twelve notification columns, each typed with its model
 * field's Java type. It also holds the table's shared property converter, a pair of aliases for
 * the single timestamp column, and an index on tagKey. The adapter reads each handle's cursor key
 * when filling ContentValues and uses eq on the key handles to match rows. The column strings must
 * stay equal to the names used in NotificationAdapter's creation query, insert query and
 * readCursor.
 */
package com.brarofen.notification.data.db;

import android.content.Intent;
import android.graphics.Bitmap;

import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationKey;
import com.brarofen.notification.model.NotificationPriority;

import java.util.Date;

/** Columns and index of the notification table */
public final class NotificationColumns
{
  /**
   * Single static instance, created when the class is first loaded.
   */
  public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter accessor = new NotificationAccessor();

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> packageName = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationRecord.class, "packageName");
  /**
   * Typed as NotificationKey while the column is TEXT; the adapter's key converter bridges the
   * two.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<NotificationKey> notificationKey = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationRecord.class, "notificationKey");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> tagKey= new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationRecord.class, "tagKey");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> originCategoryKey = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationRecord.class, "originCategoryKey");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<NotificationPriority> priority = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationRecord.class, "priority");
  /**
   * Date-typed handle over the INTEGER `when` column, which holds DateConverter's millisecond
   * value.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Date> when = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationRecord.class, "when");
  /**
   * The row has one timestamp; the repository's queries name it postTime and updatedAt.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Date> postTime = when, updatedAt = when;
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> ongoing = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationRecord.class, "ongoing");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> removed = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationRecord.class, "removed");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> read = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationRecord.class, "read");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<NINotification> notification = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationRecord.class, "notification");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Bitmap> largeIcon = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationRecord.class, "largeIcon");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Intent> originalIntent = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationRecord.class, "originalIntent");

  /**
   * A non-unique index named tag_key_index over the tagKey column; false permits many rows to
   * share one tagKey.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.IndexProperty<NotificationRecord> tagKeyIndex = new com.raizlabs.android.dbflow.sql.language.property.IndexProperty<>("tag_key_index", false, NotificationRecord.class, tagKey);
}
