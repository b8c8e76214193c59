// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A piece of a WHERE (or SET) clause. Values go to args, in order, for ? placeholders.
 */
public interface SQLCondition {
  void appendConditionToQuery(StringBuilder query, List<Object> args);
}
