// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement with its WHERE, GROUP BY and ORDER BY, run on the table's own database unless a
 * DatabaseWrapper is given. Condition values are bound as parameters.
 */
public class Where<T extends Model> {
  private final Class<T> table;
  private final String head;
  private final List<Object> headArgs;
  private final ConditionGroup conditions;
  private final List<String> groupBy = new ArrayList<>();
  private final List<String> orderBy = new ArrayList<>();

  /** The conditions are joined by AND. */
  Where(Class<T> table, String head, List<Object> headArgs, SQLCondition... conditions) {
    this.table = table;
    this.head = head;
    this.headArgs = headArgs;
    this.conditions = ConditionGroup.clause(conditions);
  }

  public Where<T> and(SQLCondition condition) {
    conditions.and(condition);
    return this;
  }

  public Where<T> groupBy(IProperty... properties) {
    for (IProperty property : properties) {
      groupBy.add(property.getQuery());
    }
    return this;
  }

  public Where<T> orderBy(IProperty property, boolean ascending) {
    orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
    return this;
  }

  public Where<T> orderBy(NameAlias alias, boolean ascending) {
    orderBy.add(alias.getQuery() + (ascending ? " ASC" : " DESC"));
    return this;
  }

  /** Every row, each loaded by the table's ModelAdapter. */
  public List<T> queryList() {
    return load(query(database()));
  }

  /** The first row (LIMIT 1), or null. */
  public T querySingle() {
    List<T> list = load(rawQuery(database(), " LIMIT 1"));
    return list.isEmpty() ? null : list.get(0);
  }

  public long count() {
    return count(database());
  }

  public Cursor query() {
    return query(database());
  }

  public void execute() {
    execute(database());
  }

  /** The number in the first column of the first row, as for SELECT COUNT(*). */
  public long count(DatabaseWrapper wrapper) {
    Cursor cursor = query(wrapper);
    try {
      return cursor.moveToFirst() ? cursor.getLong(0) : 0;
    } finally {
      cursor.close();
    }
  }

  public Cursor query(DatabaseWrapper wrapper) {
    return rawQuery(wrapper, "");
  }

  public void execute(DatabaseWrapper wrapper) {
    List<Object> args = args();
    wrapper.execSQL(build("", args), args.toArray());
  }

  private Cursor rawQuery(DatabaseWrapper wrapper, String limit) {
    List<Object> args = args();
    // The condition values travel as bound ? parameters in the order build() appends them: the SET
    // values first, then the WHERE values. DBFlow itself writes those values into the SQL text as
    // escaped literals and runs the query without bound arguments.
    return wrapper.rawQuery(build(limit, args), args.toArray());
  }

  private List<Object> args() {
    return new ArrayList<>(headArgs);
  }

  private String build(String limit, List<Object> args) {
    StringBuilder query = new StringBuilder(head);
    StringBuilder where = new StringBuilder();
    conditions.appendConditionToQuery(where, args);
    if (where.length() > 0) {
      query.append(" WHERE ").append(where);
    }
    if (!groupBy.isEmpty()) {
      query.append(" GROUP BY ").append(TextUtils.join(",", groupBy));
    }
    if (!orderBy.isEmpty()) {
      query.append(" ORDER BY ").append(TextUtils.join(",", orderBy));
    }
    return query.append(limit).toString();
  }

  private DatabaseWrapper database() {
    return FlowManager.getDatabaseForTable(table).getWritableDatabase();
  }

  private List<T> load(Cursor cursor) {
    ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
    List<T> list = new ArrayList<>();
    try {
      while (cursor.moveToNext()) {
        list.add(adapter.loadFromCursor(cursor));
      }
    } finally {
      cursor.close();
    }
    return list;
  }
}
