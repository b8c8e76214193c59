/*
 * Stores a RuleApplier.Tag as plain Gson JSON, without the encryption RuleApplierConverter applies
 * to whole appliers; only the write direction is defined.
 */
package com.brarofen.notification.rule.converter;

import com.google.gson.Gson;
import com.brarofen.notification.model.RuleApplier;

public class RuleApplierTagConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, RuleApplier.Tag> {
  private Gson gson = new Gson();

  @Override
  public String getDBValue(RuleApplier.Tag validator) {
    return gson.toJson(validator, RuleApplier.Tag.class);
  }
}
