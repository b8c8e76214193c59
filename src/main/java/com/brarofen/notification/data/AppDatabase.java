package com.brarofen.notification.data;

/**
 * Marks the app's main database: tables category, custom_rule, rule, rule_version and
 * app_status. Its migrations are registered by version in DBFlow's GeneratedDatabaseHolder.
 */
public final class AppDatabase {
  public static final String NAME = "AppDatabase";

  /**
   * Upgrades run the migrations: 2 adds custom_rule.customCategoryKey, 3 resets the categories, 4
   * recreates app_status and 5 sets the rename announcement.
   */
  public static final int VERSION = 5;
}
