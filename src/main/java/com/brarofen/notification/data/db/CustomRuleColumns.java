/*
 * Declares DBFlow Property handles for the five custom_rule columns, along with the table's shared
 * property converter. The adapter uses these handles for ContentValues keys and for key
 * conditions. Each string must equal a column name in CustomRuleAdapter's creation and insert
 * queries, because getCursorKey and eq build their SQL from it.
 */
package com.brarofen.notification.data.db;

import com.brarofen.notification.model.NotificationPriority;

/** Columns of the custom_rule table */
public final class CustomRuleColumns
{
  /**
   * Single static instance, created when the class is first loaded.
   */
  public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter accessor = new CustomRuleAccessor();

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> packageName = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationSetting.class, "packageName");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> categoryKey = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationSetting.class, "categoryKey");
  /**
   * Typed as NotificationPriority although the column is TEXT; the adapter's converter bridges the
   * two.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<NotificationPriority> priority = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationSetting.class, "priority");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> customCategoryKey = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationSetting.class, "customCategoryKey");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> isUserEdit = new com.raizlabs.android.dbflow.sql.language.property.Property<>(NotificationSetting.class, "isUserEdit");
}
