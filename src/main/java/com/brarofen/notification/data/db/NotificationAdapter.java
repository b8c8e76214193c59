package com.brarofen.notification.data.db;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.brarofen.notification.model.NotificationKey;

import java.util.Date;

/** Adapter for the notification table */
public final class NotificationAdapter extends com.raizlabs.android.dbflow.structure.f
{

  /**
   * Built directly, unlike the four final converters below, which the constructor looks up from
   * holderDefinition by class.
   */
  private final com.brarofen.notification.rule.converter.NotificationConverter notificationConverter = new com.brarofen.notification.rule.converter.NotificationConverter();
  private final com.brarofen.notification.rule.converter.NotificationPriorityConverter priorityConverter = new com.brarofen.notification.rule.converter.NotificationPriorityConverter();
  private final com.brarofen.notification.rule.converter.IntentConverter intentConverter;
  private final com.raizlabs.android.dbflow.a.c dateConverter;
  private final com.brarofen.notification.rule.converter.NotificationKeyConverter keyConverter;
  private final com.brarofen.notification.rule.converter.BitmapConverter bitmapConverter;

  // Untyped entry points of the base adapter, delegating to the typed methods below.
  @Override
  public com.raizlabs.android.dbflow.structure.e a() {
    return createModel();
  }

  @Override
  public void a(ContentValues values, com.raizlabs.android.dbflow.structure.e model) {
    bindValues(values, (NotificationRecord) model);
  }

  @Override
  public void a(Cursor cursor, com.raizlabs.android.dbflow.structure.e model) {
    readCursor(cursor, (NotificationRecord) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.structure.a.f statement, com.raizlabs.android.dbflow.structure.e model, int start) {
    bindStatement(statement, (NotificationRecord) model, start);
  }

  @Override
  public com.raizlabs.android.dbflow.sql.language.f b(com.raizlabs.android.dbflow.structure.e model) {
    return queryByKey((NotificationRecord) model);
  }

  @Override
  public boolean c(com.raizlabs.android.dbflow.structure.e model, com.raizlabs.android.dbflow.structure.a.g wrapper) {
    return hasRow((NotificationRecord) model, wrapper);
  }

  @Override
  public final Class<NotificationRecord> h() { return NotificationRecord.class; }

  @Override
  public final String b() { return "`notification`"; }

  /**
   * Writes all twelve columns, with each null field stored as SQL NULL. Keep this in step with
   * bindStatement, readCursor and the INSERT and CREATE text.
   */
  public final void putValues(ContentValues values, NotificationRecord model) {
    if (model.packageName != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.packageName.f(), model.packageName);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.packageName.f());
    }
    final java.lang.String key;
    if (model.notificationKey != null) {
      key = keyConverter.toText(model.notificationKey);
    } else {
      key = null;
    }
    if (key != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.notificationKey.f(), key);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.notificationKey.f());
    }
    if (model.tagKey != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.tagKey.f(), model.tagKey);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.tagKey.f());
    }
    if (model.originCategoryKey != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.originCategoryKey.f(), model.originCategoryKey);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.originCategoryKey.f());
    }
    final java.lang.String priorityString;
    if (model.priority != null) {
      priorityString = priorityConverter.toText(model.priority);
    } else {
      priorityString = null;
    }
    if (priorityString != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.priority.f(), priorityString);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.priority.f());
    }
    // The converter's Long result goes into the INTEGER column when. readCursor passes the stored
    // long back through dateConverter.
    final Long time;
    if (model.when != null) {
      time = dateConverter.a(model.when);
    } else {
      time = null;
    }
    if (time != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.when.f(), time);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.when.f());
    }
    // Flags are stored as 1 or 0. readCursor reads only exactly 1 as true; any other value, NULL
    // or a missing column reads as false.
    values.put(com.brarofen.notification.data.db.NotificationColumns.ongoing.f(), model.ongoing ? 1 : 0);
    values.put(com.brarofen.notification.data.db.NotificationColumns.removed.f(), model.removed ? 1 : 0);
    values.put(com.brarofen.notification.data.db.NotificationColumns.read.f(), model.read ? 1 : 0);
    final java.lang.String notification;
    if (model.notification != null) {
      notification = notificationConverter.toText(model.notification);
    } else {
      notification = null;
    }
    if (notification != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.notification.f(), notification);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.notification.f());
    }
    // The icon and the intent go into BLOB columns as the byte arrays their converters return.
    final byte[] largeIcon;
    if (model.largeIcon != null) {
      largeIcon = bitmapConverter.toBytes(model.largeIcon);
    } else {
      largeIcon = null;
    }
    if (largeIcon != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.largeIcon.f(), largeIcon);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.largeIcon.f());
    }
    final byte[] originalIntent;
    if (model.originalIntent != null) {
      originalIntent = intentConverter.toBytes(model.originalIntent);
    } else {
      originalIntent = null;
    }
    if (originalIntent != null) {
      values.put(com.brarofen.notification.data.db.NotificationColumns.originalIntent.f(), originalIntent);
    } else {
      values.putNull(com.brarofen.notification.data.db.NotificationColumns.originalIntent.f());
    }
  }

  public final void bindValues(ContentValues values, NotificationRecord model) {
    putValues(values, model);
  }

  /**
   * Slots start+1 through start+12 follow the exact column order of the INSERT text. Adding or
   * reordering a column means changing this method, putValues, readCursor, f() and e() together.
   */
  public final void bindStatement(com.raizlabs.android.dbflow.structure.a.f statement, NotificationRecord model, int start) {
    if (model.packageName != null) {
      statement.a(start + 1, model.packageName);
    } else {
      statement.a(start + 1);
    }
    final java.lang.String key;
    if (model.notificationKey != null) {
      key = keyConverter.toText(model.notificationKey);
    } else {
      key = null;
    }
    if (key != null) {
      statement.a(start + 2, key);
    } else {
      statement.a(start + 2);
    }
    if (model.tagKey != null) {
      statement.a(start + 3, model.tagKey);
    } else {
      statement.a(start + 3);
    }
    if (model.originCategoryKey != null) {
      statement.a(start + 4, model.originCategoryKey);
    } else {
      statement.a(start + 4);
    }
    final java.lang.String priorityString;
    if (model.priority != null) {
      priorityString = priorityConverter.toText(model.priority);
    } else {
      priorityString = null;
    }
    if (priorityString != null) {
      statement.a(start + 5, priorityString);
    } else {
      statement.a(start + 5);
    }
    final Long time;
    if (model.when != null) {
      time = dateConverter.a(model.when);
    } else {
      time = null;
    }
    if (time != null) {
      // time is unboxed only after the null check above, so this line cannot throw
      // NullPointerException.
      statement.a(start + 6, time.longValue());
    } else {
      statement.a(start + 6);
    }
    statement.a(start + 7, model.ongoing ? 1L : 0L);
    statement.a(start + 8, model.removed ? 1L : 0L);
    statement.a(start + 9, model.read ? 1L : 0L);
    final java.lang.String notification;
    if (model.notification != null) {
      notification = notificationConverter.toText(model.notification);
    } else {
      notification = null;
    }
    if (notification != null) {
      statement.a(start + 10, notification);
    } else {
      statement.a(start + 10);
    }
    final byte[] largeIcon;
    if (model.largeIcon != null) {
      largeIcon = bitmapConverter.toBytes(model.largeIcon);
    } else {
      largeIcon = null;
    }
    if (largeIcon != null) {
      statement.a(start + 11, largeIcon);
    } else {
      statement.a(start + 11);
    }
    final byte[] originalIntent;
    if (model.originalIntent != null) {
      originalIntent = intentConverter.toBytes(model.originalIntent);
    } else {
      originalIntent = null;
    }
    if (originalIntent != null) {
      statement.a(start + 12, originalIntent);
    } else {
      statement.a(start + 12);
    }
  }

  /**
   * Twelve placeholders, in the same column order that bindStatement binds.
   */
  @Override
  public final String f() { return "INSERT INTO `notification`(`packageName`,`notificationKey`,`tagKey`,`originCategoryKey`,`priority`,`when`,`ongoing`,`removed`,`read`,`notification`,`largeIcon`,`originalIntent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"; }

  @Override
  public final String e() {
    // The key is the pair packageName, notificationKey, the same pair queryByKey matches. The
    // backticks are required around when, an SQL keyword. IF NOT EXISTS keeps an existing table as
    // it is, so edits here never reach a database that already has it.
    return "CREATE TABLE IF NOT EXISTS `notification`(`packageName` TEXT,`notificationKey` TEXT,`tagKey` TEXT,`originCategoryKey` TEXT,`priority` TEXT,`when` INTEGER,`ongoing` INTEGER,`removed` INTEGER,`read` INTEGER,`notification` TEXT,`largeIcon` BLOB,`originalIntent` BLOB, PRIMARY KEY(`packageName`,`notificationKey`));";
  }

  /**
   * A column absent from the cursor (index -1) or holding SQL NULL gives null for objects and
   * false for flags. Every field is assigned, so nothing survives from a previous row in a reused
   * model.
   */
  public final void readCursor(Cursor cursor, NotificationRecord model) {
    int index;
    index = cursor.getColumnIndex("packageName");
    if (index != -1 && !cursor.isNull(index)) {
      model.packageName = cursor.getString(index);
    } else {
      model.packageName = null;
    }

    index = cursor.getColumnIndex("notificationKey");
    if (index != -1 && !cursor.isNull(index)) {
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
      model.when = (dateConverter.a(Long.valueOf(cursor.getLong(index))));
    } else {
      model.when = (null);
    }
    index = cursor.getColumnIndex("ongoing");
    if (index != -1 && !cursor.isNull(index)) {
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

  /**
   * The existence test compares the query result with zero and uses the key clause from
   * queryByKey.
   */
  public final boolean hasRow(NotificationRecord model, com.raizlabs.android.dbflow.structure.a.g wrapper)
  {
    return new com.raizlabs.android.dbflow.sql.language.r(com.raizlabs.android.dbflow.sql.language.l.a(new com.raizlabs.android.dbflow.sql.language.a.b[0])).a(NotificationRecord.class).a(queryByKey(model)).a(wrapper) > 0;
  }

  /**
   * Matches on packageName and notificationKey, the two primary key columns.
   */
  public final com.raizlabs.android.dbflow.sql.language.f queryByKey(NotificationRecord model) {
    com.raizlabs.android.dbflow.sql.language.f clause = com.raizlabs.android.dbflow.sql.language.f.i();
    clause.c(com.brarofen.notification.data.db.NotificationColumns.packageName.b(model.packageName));
    clause.c(com.brarofen.notification.data.db.NotificationColumns.notificationKey.b(model.notificationKey));
    return clause;
  }

  public final NotificationRecord createModel() { return new NotificationRecord(); }

  /**
   * Each cast throws ClassCastException if the object registered for that class is of another
   * type. holderDefinition is used only here and is not kept.
   */
  public NotificationAdapter(com.raizlabs.android.dbflow.config.c holderDefinition, com.raizlabs.android.dbflow.config.b databaseDefinition) {
    super(databaseDefinition);
    intentConverter = (com.brarofen.notification.rule.converter.IntentConverter)
        holderDefinition.getTypeConverterForClass(Intent.class);
    dateConverter = (com.raizlabs.android.dbflow.a.c)
        holderDefinition.getTypeConverterForClass(Date.class);
    keyConverter = (com.brarofen.notification.rule.converter.NotificationKeyConverter)
        holderDefinition.getTypeConverterForClass(NotificationKey.class);
    bitmapConverter = (com.brarofen.notification.rule.converter.BitmapConverter)
        holderDefinition.getTypeConverterForClass(Bitmap.class);
  }
}
