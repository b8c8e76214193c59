// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined in order by AND / OR, written in parentheses. An empty group writes nothing.
 */
public class ConditionGroup implements SQLCondition {
  private final List<String> operators = new ArrayList<>();
  private final List<SQLCondition> conditions = new ArrayList<>();

  public static ConditionGroup clause() {
    return new ConditionGroup();
  }

  public static ConditionGroup clause(SQLCondition... conditions) {
    ConditionGroup group = new ConditionGroup();
    for (SQLCondition condition : conditions) {
      group.and(condition);
    }
    return group;
  }

  public ConditionGroup and(SQLCondition condition) {
    return operator("AND", condition);
  }

  public ConditionGroup or(SQLCondition condition) {
    return operator("OR", condition);
  }

  private ConditionGroup operator(String operator, SQLCondition condition) {
    operators.add(operator);
    conditions.add(condition);
    return this;
  }

  /**
   * Each condition's values are added to args as bound parameters in this stub, whereas DBFlow 3.x
   * writes the values into the SQL text through a QueryBuilder.
   */
  @Override
  public void appendConditionToQuery(StringBuilder query, List<Object> args) {
    StringBuilder inner = new StringBuilder();
    for (int i = 0; i < conditions.size(); i++) {
      int length = inner.length();
      if (length > 0) {
        inner.append(' ').append(operators.get(i)).append(' ');
      }
      int start = inner.length();
      conditions.get(i).appendConditionToQuery(inner, args);
      if (inner.length() == start) {
        inner.setLength(length);
      }
    }
    if (inner.length() > 0) {
      query.append('(').append(inner).append(')');
    }
  }
}
