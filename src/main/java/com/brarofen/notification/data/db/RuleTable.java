/*
 * Holds the static column properties that RuleAdapter uses as ContentValues keys and in its id
 * condition, plus an index on packageName. Each property is bound to RuleRecord by column name, so
 * these strings must match the CREATE TABLE in RuleAdapter.
 */
package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.brarofen.notification.model.RuleApplier;

public final class RuleTable {

  public static final BaseContentProvider.PropertyConverter provider = new RuleTableProvider();

  public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty idColumn =
    new com.raizlabs.android.dbflow.sql.language.property.LongProperty(RuleRecord.class, "id");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> packageNameColumn =
    new com.raizlabs.android.dbflow.sql.language.property.Property<>(RuleRecord.class, "packageName");

  /**
   * Typed as RuleApplier, although the stored value is the encrypted string produced by
   * RuleApplierConverter.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<RuleApplier> ruleApplierColumn =
    new com.raizlabs.android.dbflow.sql.language.property.Property<>(RuleRecord.class, "ruleApplier");

  public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty ruleVersionColumn =
    new com.raizlabs.android.dbflow.sql.language.property.LongProperty(RuleRecord.class, "ruleVersion");


  /**
   * The false argument makes the index non-unique, so several rules may share one packageName.
   */
  public final static com.raizlabs.android.dbflow.sql.language.property.IndexProperty<RuleRecord> packageIndex =
    new com.raizlabs.android.dbflow.sql.language.property.IndexProperty<>("packageIndex", false, RuleRecord.class, packageNameColumn);
}
