/*
 * Stores a BundleType as its enum constant name and writes null for a null value; only the write
 * direction is defined here.
 */
package com.brarofen.notification.rule.converter;

import com.brarofen.notification.model.BundleType;

public class BundleTypeConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, BundleType> {

  @Override
  public String getDBValue(BundleType bundleType) {
    return bundleType == null ? null : bundleType.name();
  }
}
