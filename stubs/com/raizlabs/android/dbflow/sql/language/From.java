// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT or DELETE on one table; with no where() it applies to every row.
 */
public class From<T extends Model> {
  private final Class<T> table;
  private final String head;

  From(String statement, Class<T> table) {
    this.table = table;
    this.head = statement + FlowManager.getModelAdapter(table).getTableName();
  }

  /** The conditions are joined by AND. */
  public Where<T> where(SQLCondition... conditions) {
    return new Where<>(table, head, new ArrayList<>(), conditions);
  }

  public Where<T> orderBy(IProperty property, boolean ascending) {
    return where().orderBy(property, ascending);
  }

  public List<T> queryList() {
    return where().queryList();
  }

  public long count() {
    return where().count();
  }

  public Cursor query() {
    return where().query();
  }

  public void execute() {
    where().execute();
  }
}
