// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.converter;

/**
 * Converts a model value to the value stored in its column. Conditions use the converter
 * registered for a value's class (DatabaseHolder.getTypeConverterForClass).
 */
public abstract class TypeConverter<DataClass, ModelClass> {
  public abstract DataClass getDBValue(ModelClass model);
}
