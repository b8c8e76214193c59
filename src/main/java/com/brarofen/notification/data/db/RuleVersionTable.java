/*
 * Static column properties for `rule_version`, used by RuleVersionAdapter as ContentValues keys
 * and in the packageName condition that exists() builds.
 */
package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;

public final class RuleVersionTable {

  public static final BaseContentProvider.PropertyConverter provider = new RuleVersionTableProvider();

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> packageNameColumn =
    new com.raizlabs.android.dbflow.sql.language.property.Property<>(RuleVersion2.class, "packageName");

  public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty versionColumn =
    new com.raizlabs.android.dbflow.sql.language.property.LongProperty(RuleVersion2.class, "version");
}
