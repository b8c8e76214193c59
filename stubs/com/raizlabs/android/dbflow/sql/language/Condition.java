// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.Collection;
import java.util.List;

/**
 * One column compared with a value, e.g. `when` >= ?. The value is bound as a parameter after
 * conversion: a type converter registered for its class first (Date to millis, NotificationKey to
 * text), then Boolean to 1/0 and an enum to its name.
 */
public class Condition implements SQLCondition {
  private final String column;
  private final String operation;
  private final Object value;
  private final boolean hasValue;

  /** A condition with no value, such as IS NULL. */
  public Condition(String column, String operation) {
    this(column, operation, null, false);
  }

  /** With operation IN, value is a Collection. */
  public Condition(String column, String operation, Object value) {
    this(column, operation, value, true);
  }

  private Condition(String column, String operation, Object value, boolean hasValue) {
    this.column = column;
    this.operation = operation;
    this.value = value;
    this.hasValue = hasValue;
  }

  @Override
  public void appendConditionToQuery(StringBuilder query, List<Object> args) {
    query.append(column).append(' ').append(operation);
    if (!hasValue) {
      return;
    }
    if (value instanceof Collection) {
      query.append(" (");
      String separator = "";
      for (Object each : (Collection<?>) value) {
        query.append(separator).append('?');
        args.add(toDatabaseValue(each));
        separator = ",";
      }
      query.append(')');
    } else {
      query.append(" ?");
      args.add(toDatabaseValue(value));
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object toDatabaseValue(Object value) {
    if (value == null) {
      return null;
    }
    TypeConverter converter = FlowManager.getTypeConverterForClass(value.getClass());
    if (converter != null) {
      value = converter.getDBValue(value);
    }
    if (value instanceof Boolean) {
      return (Boolean) value ? 1L : 0L;
    }
    if (value instanceof Enum) {
      return ((Enum<?>) value).name();
    }
    return value;
  }
}
