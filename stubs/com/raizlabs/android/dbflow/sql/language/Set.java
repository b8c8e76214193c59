// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The SET part of an UPDATE.
 */
public class Set<T extends Model> {
  private final Class<T> table;
  private final String head;
  private final List<Object> args = new ArrayList<>();

  Set(Class<T> table, SQLCondition... conditions) {
    this.table = table;
    StringBuilder query = new StringBuilder("UPDATE ")
        .append(FlowManager.getModelAdapter(table).getTableName()).append(" SET ");
    for (int i = 0; i < conditions.length; i++) {
      query.append(i > 0 ? "," : "");
      conditions[i].appendConditionToQuery(query, args);
    }
    head = query.toString();
  }

  /** The conditions are joined by AND. */
  public Where<T> where(SQLCondition... conditions) {
    return new Where<>(table, head, args, conditions);
  }
}
