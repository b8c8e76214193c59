package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.brarofen.notification.model.RuleApplier;

/**
 * Column and index handles for the `rule` table. Their names must match the strings used in
 * RuleAdapter.
 */
public final class RuleTable {

  public static final BaseContentProvider.a provider = new RuleTableProvider();

  public static final com.raizlabs.android.dbflow.sql.language.a.e idColumn =
    new com.raizlabs.android.dbflow.sql.language.a.e(RuleRecord.class, "id");

  public static final com.raizlabs.android.dbflow.sql.language.a.f<String> packageNameColumn =
    new com.raizlabs.android.dbflow.sql.language.a.f<>(RuleRecord.class, "packageName");

  /**
   * Typed as RuleApplier, although the column holds the converter's encrypted text.
   */
  public static final com.raizlabs.android.dbflow.sql.language.a.f<RuleApplier> ruleApplierColumn =
    new com.raizlabs.android.dbflow.sql.language.a.f<>(RuleRecord.class, "ruleApplier");

  public static final com.raizlabs.android.dbflow.sql.language.a.e ruleVersionColumn =
    new com.raizlabs.android.dbflow.sql.language.a.e(RuleRecord.class, "ruleVersion");


  /**
   * Named index over packageName only.
   */
  public final static com.raizlabs.android.dbflow.sql.language.a.c<RuleRecord> packageIndex =
    new com.raizlabs.android.dbflow.sql.language.a.c<>("packageIndex", false, RuleRecord.class, packageNameColumn);
}
