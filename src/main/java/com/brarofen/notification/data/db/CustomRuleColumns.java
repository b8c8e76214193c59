package com.brarofen.notification.data.db;

import com.brarofen.notification.model.NotificationPriority;

/** Columns of the custom_rule table */
public final class CustomRuleColumns
{
  /**
   * Shared instance of CustomRuleAccessor, a class that declares no members of its own.
   */
  public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.a accessor = new CustomRuleAccessor();

  /**
   * These name strings must equal the column names in the CREATE TABLE and INSERT text and the
   * bare names that readCursor looks up.
   */
  public static final com.raizlabs.android.dbflow.sql.language.a.f<String> packageName = new com.raizlabs.android.dbflow.sql.language.a.f<>(NotificationSetting.class, "packageName");
  public static final com.raizlabs.android.dbflow.sql.language.a.f<String> categoryKey = new com.raizlabs.android.dbflow.sql.language.a.f<>(NotificationSetting.class, "categoryKey");
  public static final com.raizlabs.android.dbflow.sql.language.a.f<NotificationPriority> priority = new com.raizlabs.android.dbflow.sql.language.a.f<>(NotificationSetting.class, "priority");
  public static final com.raizlabs.android.dbflow.sql.language.a.f<String> customCategoryKey = new com.raizlabs.android.dbflow.sql.language.a.f<>(NotificationSetting.class, "customCategoryKey");
  public static final com.raizlabs.android.dbflow.sql.language.a.f<Boolean> isUserEdit = new com.raizlabs.android.dbflow.sql.language.a.f<>(NotificationSetting.class, "isUserEdit");
}
