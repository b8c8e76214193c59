/*
 * Maps NotificationRecord objects to and from rows of the notification table for DBFlow's
 * ModelAdapter. The base class's untyped hooks cast the model and hand it to typed methods.
 * putValues and bindStatement write the twelve columns, and readCursor reads them back. queryByKey
 * builds the packageName-and-notificationKey match used by hasRow and getPrimaryConditionClause.
 * Object fields pass through converters: priority and the notification payload use private
 * converters built with the adapter, while the key, date, bitmap and intent converters come from
 * the database holder when the adapter is constructed.
 */
package com.brarofen.notification.data.db;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.brarofen.notification.model.NotificationKey;

import java.util.Date;

/** Adapter for the notification table */
public final class NotificationAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter
{

  /**
   * Turns the NINotification payload into text for the TEXT notification column, and parses it
   * back in readCursor.
   */
  private final com.brarofen.notification.rule.converter.NotificationConverter notificationConverter = new com.brarofen.notification.rule.converter.NotificationConverter();
  private final com.brarofen.notification.rule.converter.NotificationPriorityConverter priorityConverter = new com.brarofen.notification.rule.converter.NotificationPriorityConverter();
  /**
   * These four are looked up once in the constructor and then reused by every write and read.
   */
  private final com.brarofen.notification.rule.converter.IntentConverter intentConverter;
  /**
   * DBFlow's DateConverter stores a Date as its millisecond Long, which goes into the INTEGER
   * `when` column.
   */
  private final com.raizlabs.android.dbflow.converter.DateConverter dateConverter;
  private final com.brarofen.notification.rule.converter.NotificationKeyConverter keyConverter;
  private final com.brarofen.notification.rule.converter.BitmapConverter bitmapConverter;

  // Untyped entry points of the base adapter, delegating to the typed methods below.
  @Override
  public com.raizlabs.android.dbflow.structure.Model newInstance() {
    return createModel();
  }

  @Override
  public void bindToContentValues(ContentValues values, com.raizlabs.android.dbflow.structure.Model model) {
    // The cast assumes only NotificationRecord models reach this adapter; any other Model subclass
    // throws ClassCastException here.
    bindValues(values, (NotificationRecord) model);
  }

  @Override
  public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
    readCursor(cursor, (NotificationRecord) model);
  }

  @Override
  public void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, com.raizlabs.android.dbflow.structure.Model model, int start) {
    bindStatement(statement, (NotificationRecord) model, start);
  }

  @Override
  public com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.Model model) {
    // The same two-column key condition that hasRow counts against.
    return queryByKey((NotificationRecord) model);
  }

  @Override
  public boolean exists(com.raizlabs.android.dbflow.structure.Model model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    return hasRow((NotificationRecord) model, wrapper);
  }

  @Override
  public final Class<NotificationRecord> getModelClass() { return NotificationRecord.class; }

  @Override
  public final String getTableName() { return "`notification`"; }

  /**
   * Each nullable field, and each null converter result, writes an explicit SQL NULL, so an update
   * through ContentValues clears any old value instead of keeping it.
   */
  public final void putValues(ContentValues values, NotificationRecord model) {
    if (model.packageName != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.packageName.getCursorKey(), model.packageName);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.packageName.getCursorKey());
    }
    final java.lang.String key;
    if (model.notificationKey != null) {
      // The key is stored as converter text in a primary key column. readCursor rebuilds it with
      // fromString, so the two conversions must round-trip for a row to keep its identity.
      key = keyConverter.getDBValue(model.notificationKey);
    } else {
      key = null;
    }
    if (key != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.notificationKey.getCursorKey(), key);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.notificationKey.getCursorKey());
    }
    if (model.tagKey != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.tagKey.getCursorKey(), model.tagKey);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.tagKey.getCursorKey());
    }
    if (model.originCategoryKey != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.originCategoryKey.getCursorKey(), model.originCategoryKey);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.originCategoryKey.getCursorKey());
    }
    final java.lang.String priorityString;
    if (model.priority != null) {
      priorityString = priorityConverter.getDBValue(model.priority);
    } else {
      priorityString = null;
    }
    if (priorityString != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.priority.getCursorKey(), priorityString);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.priority.getCursorKey());
    }
    final Long time;
    if (model.when != null) {
      // A Date 1500 ms after the epoch is stored as 1500.
      time = dateConverter.getDBValue(model.when);
    } else {
      time = null;
    }
    if (time != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.when.getCursorKey(), time);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.when.getCursorKey());
    }
    // The three flags are stored as integers 1 or 0; readCursor turns only 1 back into true.
    values.put(com.brarofen.notification.data.db.NotificationColumns.ongoing.getCursorKey(), model.ongoing ? 1 : 0);
    values.put(com.brarofen.notification.data.db.NotificationColumns.removed.getCursorKey(), model.removed ? 1 : 0);
    values.put(com.brarofen.notification.data.db.NotificationColumns.read.getCursorKey(), model.read ? 1 : 0);
    final java.lang.String notification;
    if (model.notification != null) {
      notification = notificationConverter.getDBValue(model.notification);
    } else {
      notification = null;
    }
    if (notification != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.notification.getCursorKey(), notification);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.notification.getCursorKey());
    }
    final byte[] largeIcon;
    if (model.largeIcon != null) {
      // The bitmap becomes the bytes of the BLOB column largeIcon, and readCursor restores it with
      // fromBytes.
      largeIcon = bitmapConverter.getDBValue(model.largeIcon);
    } else {
      largeIcon = null;
    }
    if (largeIcon != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.largeIcon.getCursorKey(), largeIcon);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.largeIcon.getCursorKey());
    }
    final byte[] originalIntent;
    if (model.originalIntent != null) {
      // The intent is stored as bytes in the BLOB column originalIntent, and readCursor restores
      // it with fromBytes.
      originalIntent = intentConverter.getDBValue(model.originalIntent);
    } else {
      originalIntent = null;
    }
    if (originalIntent != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.originalIntent.getCursorKey(), originalIntent);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.originalIntent.getCursorKey());
    }
  }

  public final void bindValues(ContentValues values, NotificationRecord model) {
    // Shares putValues, so the ContentValues path and bindStatement must stay column-for-column
    // equal.
    putValues(values, model);
  }

  /**
   * Slots start+1 through start+12 follow the exact column order of the INSERT text. Adding or
   * reordering a column means changing this method, putValues, readCursor,
   * getInsertStatementQuery() and getCreationQuery() together.
   */
  public final void bindStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, NotificationRecord model, int start) {
    // With start = 0, packageName binds to slot 1, `when` to slot 6, the three flags to slots 7 to
    // 9, and originalIntent to slot 12, matching the twelve ? marks in order.
    if (model.packageName != null) {
      statement.bindString(start + 1, model.packageName);
    } else {
      statement.bindNull(start + 1);
    }
    final java.lang.String key;
    if (model.notificationKey != null) {
      key = keyConverter.getDBValue(model.notificationKey);
    } else {
      key = null;
    }
    if (key != null) {
      statement.bindString(start + 2, key);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.tagKey != null) {
      statement.bindString(start + 3, model.tagKey);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.originCategoryKey != null) {
      statement.bindString(start + 4, model.originCategoryKey);
    } else {
      statement.bindNull(start + 4);
    }
    final java.lang.String priorityString;
    if (model.priority != null) {
      priorityString = priorityConverter.getDBValue(model.priority);
    } else {
      priorityString = null;
    }
    if (priorityString != null) {
      statement.bindString(start + 5, priorityString);
    } else {
      statement.bindNull(start + 5);
    }
    final Long time;
    if (model.when != null) {
      time = dateConverter.getDBValue(model.when);
    } else {
      time = null;
    }
    if (time != null) {
      // The null check above is what keeps this unboxing from throwing NullPointerException.
      statement.bindLong(start + 6, time.longValue());
    } else {
      statement.bindNull(start + 6);
    }
    statement.bindLong(start + 7, model.ongoing ? 1L : 0L);
    statement.bindLong(start + 8, model.removed ? 1L : 0L);
    statement.bindLong(start + 9, model.read ? 1L : 0L);
    final java.lang.String notification;
    if (model.notification != null) {
      notification = notificationConverter.getDBValue(model.notification);
    } else {
      notification = null;
    }
    if (notification != null) {
      statement.bindString(start + 10, notification);
    } else {
      statement.bindNull(start + 10);
    }
    final byte[] largeIcon;
    if (model.largeIcon != null) {
      largeIcon = bitmapConverter.getDBValue(model.largeIcon);
    } else {
      largeIcon = null;
    }
    if (largeIcon != null) {
      // Byte arrays are bound as blobs to match the BLOB column types in getCreationQuery.
      statement.bindBlob(start + 11, largeIcon);
    } else {
      statement.bindNull(start + 11);
    }
    final byte[] originalIntent;
    if (model.originalIntent != null) {
      originalIntent = intentConverter.getDBValue(model.originalIntent);
    } else {
      originalIntent = null;
    }
    if (originalIntent != null) {
      statement.bindBlob(start + 12, originalIntent);
    } else {
      statement.bindNull(start + 12);
    }
  }

  /**
   * Backticks quote every name; they are needed for `when`, which is an SQL keyword.
   */
  @Override
  public final String getInsertStatementQuery() { return "INSERT INTO `notification`(`packageName`,`notificationKey`,`tagKey`,`originCategoryKey`,`priority`,`when`,`ongoing`,`removed`,`read`,`notification`,`largeIcon`,`originalIntent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"; }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing notification table unchanged, so a schema edit made only
    // here does not reach existing databases. The primary key pairs packageName with
    // notificationKey.
    return "CREATE TABLE IF NOT EXISTS `notification`(`packageName` TEXT,`notificationKey` TEXT,`tagKey` TEXT,`originCategoryKey` TEXT,`priority` TEXT,`when` INTEGER,`ongoing` INTEGER,`removed` INTEGER,`read` INTEGER,`notification` TEXT,`largeIcon` BLOB,`originalIntent` BLOB, PRIMARY KEY(`packageName`,`notificationKey`));";
  }

  public final void readCursor(Cursor cursor, NotificationRecord model) {
    int index;
    // A column index of -1 means the cursor's projection lacks the column. Both that case and a
    // SQL NULL reset the field to null or false, so a reused model keeps no stale value.
    index = cursor.getColumnIndex("packageName");
    if (index != -1 && !cursor.isNull(index)) {
      model.packageName = cursor.getString(index);
    } else {
      model.packageName = null;
    }

    index = cursor.getColumnIndex("notificationKey");
    if (index != -1 && !cursor.isNull(index)) {
      // The stored text is parsed back into a NotificationKey by the same holder-supplied
      // converter that wrote it.
      model.notificationKey = keyConverter.fromString(cursor.getString(index));
    } else {
      model.notificationKey = null;
    }
    index = cursor.getColumnIndex("tagKey");
    if (index != -1 && !cursor.isNull(index)) {
      model.tagKey = cursor.getString(index);
    } else {
      model.tagKey = null;
    }
    index = cursor.getColumnIndex("originCategoryKey");
    if (index != -1 && !cursor.isNull(index)) {
      model.originCategoryKey = cursor.getString(index);
    } else {
      model.originCategoryKey = null;
    }
    index = cursor.getColumnIndex("priority");
    if (index != -1 && !cursor.isNull(index)) {
      model.priority = priorityConverter.fromString(cursor.getString(index));
    } else {
      model.priority = null;
    }
    index = cursor.getColumnIndex("when");
    if (index != -1 && !cursor.isNull(index)) {
      // The stored long is boxed and turned back into a Date; a stored 1500 becomes a Date 1500 ms
      // after the epoch.
      model.when = (dateConverter.getModelValue(Long.valueOf(cursor.getLong(index))));
    } else {
      model.when = (null);
    }
    index = cursor.getColumnIndex("ongoing");
    if (index != -1 && !cursor.isNull(index)) {
      // Only a stored 1 yields true; 0, 2, NULL or a missing column yield false. The same rule
      // holds for removed and read below.
      model.ongoing = cursor.getInt(index) == 1;
    } else {
      model.ongoing = false;
    }
    index = cursor.getColumnIndex("removed");
    if (index != -1 && !cursor.isNull(index)) {
      model.removed = cursor.getInt(index) == 1;
    } else {
      model.removed = false;
    }
    index = cursor.getColumnIndex("read");
    if (index != -1 && !cursor.isNull(index)) {
      model.read = cursor.getInt(index) == 1;
    } else {
      model.read = false;
    }
    index = cursor.getColumnIndex("notification");
    if (index != -1 && !cursor.isNull(index)) {
      model.notification = notificationConverter.fromString(cursor.getString(index));
    } else {
      model.notification = null;
    }
    index = cursor.getColumnIndex("largeIcon");
    if (index != -1 && !cursor.isNull(index)) {
      // Raw blob bytes are handed to the bitmap converter, mirroring the bytes that putValues
      // wrote.
      model.largeIcon = bitmapConverter.fromBytes(cursor.getBlob(index));
    } else {
      model.largeIcon = null;
    }
    index = cursor.getColumnIndex("originalIntent");
    if (index != -1 && !cursor.isNull(index)) {
      model.originalIntent = intentConverter.fromBytes(cursor.getBlob(index));
    } else {
      model.originalIntent = null;
    }
  }

  public final boolean hasRow(NotificationRecord model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper)
  {
    // Counts rows matching queryByKey; under the composite primary key the result is 0 or 1, and
    // above zero means the row exists.
    return new com.raizlabs.android.dbflow.sql.language.Select(com.raizlabs.android.dbflow.sql.language.Method.count(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])).from(NotificationRecord.class).where(queryByKey(model)).count(wrapper) > 0;
  }

  /**
   * Only packageName and notificationKey take part in the match, so changes to other fields never
   * change which row is targeted.
   */
  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup queryByKey(NotificationRecord model) {
    com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
    clause.and(com.brarofen.notification.data.db.NotificationColumns.packageName.eq(model.packageName));
    clause.and(com.brarofen.notification.data.db.NotificationColumns.notificationKey.eq(model.notificationKey));
    return clause;
  }

  public final NotificationRecord createModel() { return new NotificationRecord(); }

  public NotificationAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderDefinition, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Each lookup is cast to a concrete converter class, so a converter of another class
    // registered for Intent, Date, NotificationKey or Bitmap throws ClassCastException here, when
    // the adapter is constructed.
    intentConverter = (com.brarofen.notification.rule.converter.IntentConverter)
        holderDefinition.getTypeConverterForClass(Intent.class);
    dateConverter = (com.raizlabs.android.dbflow.converter.DateConverter)
        holderDefinition.getTypeConverterForClass(Date.class);
    keyConverter = (com.brarofen.notification.rule.converter.NotificationKeyConverter)
        holderDefinition.getTypeConverterForClass(NotificationKey.class);
    bitmapConverter = (com.brarofen.notification.rule.converter.BitmapConverter)
        holderDefinition.getTypeConverterForClass(Bitmap.class);
  }
}
