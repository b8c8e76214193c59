// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.converter;

import java.util.Date;

/**
 * Stores a Date as its milliseconds.
 */
public class DateConverter extends TypeConverter<Long, Date> {
  @Override
  public Long getDBValue(Date model) {
    return model == null ? null : model.getTime();
  }

  public Date getModelValue(Long data) {
    return data == null ? null : new Date(data);
  }
}
