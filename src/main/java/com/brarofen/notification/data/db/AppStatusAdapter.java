package com.brarofen.notification.data.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

/**
 * Maps AppStatus to the app_status table. lastSyncedAt is stored as an INTEGER through the Date
 * type converter.
 */
public final class AppStatusAdapter extends com.raizlabs.android.dbflow.structure.f {
  private final com.raizlabs.android.dbflow.a.c dateConverter;

  public AppStatusAdapter(com.raizlabs.android.dbflow.config.c holder,
      com.raizlabs.android.dbflow.config.b database) {
    super(database);
    // Date storage follows the converter registered in the holder for Date.
    this.dateConverter = (com.raizlabs.android.dbflow.a.c) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public com.raizlabs.android.dbflow.structure.e a() {
    return newModel();
  }

  @Override
  public void a(ContentValues values, com.raizlabs.android.dbflow.structure.e model) {
    toUpdateValues(values, (AppStatus) model);
  }

  @Override
  public void a(Cursor cursor, com.raizlabs.android.dbflow.structure.e model) {
    fromCursor(cursor, (AppStatus) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.structure.a.f statement,
      com.raizlabs.android.dbflow.structure.e model, int start) {
    toStatement(statement, (AppStatus) model, start);
  }

  @Override
  public com.raizlabs.android.dbflow.sql.language.f b(com.raizlabs.android.dbflow.structure.e model) {
    return getPrimaryConditionFor((AppStatus) model);
  }

  @Override
  public boolean c(com.raizlabs.android.dbflow.structure.e model,
      com.raizlabs.android.dbflow.structure.a.g wrapper) {
    return exists((AppStatus) model, wrapper);
  }

  @Override
  public final Class<AppStatus> h() {
    return AppStatus.class;
  }

  @Override
  public final String b() {
    return "`app_status`";
  }

  public final void toContentValues(ContentValues values, AppStatus model) {
    if (model.packageName != null) {
      values.put(AppStatusTable.packageName.f(), model.packageName);
    } else {
      values.putNull(AppStatusTable.packageName.f());
    }

    // A null date is written as NULL without calling the converter.
    Long longlastSyncedAt = null;
    if (model.lastSyncedAt != null) {
      longlastSyncedAt = dateConverter.a(model.lastSyncedAt);
    }
    if (longlastSyncedAt != null) {
      values.put(AppStatusTable.lastSyncedAt.f(), longlastSyncedAt);
    } else {
      values.putNull(AppStatusTable.lastSyncedAt.f());
    }
  }

  public final void toUpdateValues(ContentValues values, AppStatus model) {
    toContentValues(values, model);
  }

  public final void toStatement(com.raizlabs.android.dbflow.structure.a.f statement, AppStatus model, int start) {
    // Bind indexes are 1-based and offset by start. With start 0, packageName binds to 1 and
    // lastSyncedAt to 2, matching the column order in f().
    if (model.packageName != null) {
      statement.a(start + 1, model.packageName);
    } else {
      statement.a(start + 1);
    }

    Long longlastSyncedAt = null;
    if (model.lastSyncedAt != null) {
      longlastSyncedAt = dateConverter.a(model.lastSyncedAt);
    }
    if (longlastSyncedAt != null) {
      statement.a(start + 2, longlastSyncedAt.longValue());
    } else {
      statement.a(start + 2);
    }
  }

  @Override
  public final String f() {
    // The column order here must match the start + 1 and start + 2 bindings in toStatement.
    return "INSERT INTO `app_status`(`packageName`,`lastSyncedAt`) VALUES (?,?)";
  }

  @Override
  public final String e() {
    return "CREATE TABLE IF NOT EXISTS `app_status`(`packageName` TEXT,`lastSyncedAt` INTEGER, PRIMARY KEY(`packageName`));";
  }

  /**
   * A missing or NULL column leaves the field null, so a query selecting fewer columns still
   * loads.
   */
  public final void fromCursor(Cursor cursor, AppStatus model) {
    int columnIndexpackageName = cursor.getColumnIndex("packageName");
    if (columnIndexpackageName != -1 && !cursor.isNull(columnIndexpackageName)) {
      model.packageName = cursor.getString(columnIndexpackageName);
    } else {
      model.packageName = null;
    }

    int columnIndexlastSyncedAt = cursor.getColumnIndex("lastSyncedAt");
    if (columnIndexlastSyncedAt != -1 && !cursor.isNull(columnIndexlastSyncedAt)) {
      model.lastSyncedAt = dateConverter.a(Long.valueOf(cursor.getLong(columnIndexlastSyncedAt)));
    } else {
      model.lastSyncedAt = null;
    }
  }

  public final boolean exists(AppStatus model, com.raizlabs.android.dbflow.structure.a.g wrapper) {
    return new com.raizlabs.android.dbflow.sql.language.r(
        com.raizlabs.android.dbflow.sql.language.l.a(new com.raizlabs.android.dbflow.sql.language.a.b[0]))
        .a(AppStatus.class).a(getPrimaryConditionFor(model)).a(wrapper) > 0;  }

  /**
   * Rows are identified by packageName alone, the table's only primary key column.
   */
  public final com.raizlabs.android.dbflow.sql.language.f getPrimaryConditionFor(AppStatus model) {
    com.raizlabs.android.dbflow.sql.language.f clause = com.raizlabs.android.dbflow.sql.language.f.i();
    clause.c(AppStatusTable.packageName.b(model.packageName));
    return clause;
  }

  public final AppStatus newModel() {
    return new AppStatus();
  }
}
