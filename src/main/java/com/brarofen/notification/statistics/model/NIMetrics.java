/*
 * Carries notification-related custom dimensions for analytics: package name, category, category
 * priority and notification priority, under the keys declared on each field. The fields are public
 * Strings so GoogleAnalyticsTracker's reflection can read them, and a null field is left out of
 * the hit. Instances are built either with chained setters or with a from factory for each source
 * type, and each factory fills only the fields its source provides. Priorities are stored as
 * lowercased enum names.
 */
package com.brarofen.notification.statistics.model;

import android.text.TextUtils;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.model.NotificationPriority;

/**
 * Metric about notification, including package name, category and priority.
 */
public class NIMetrics implements IMetrics {
  @Metric(key = 4)
  public String packageName;
  @Metric(key = 6)
  public String category;
  @Metric(key = 8)
  public String categoryType;
  @Metric(key = 5)
  public String type;

  private static final long serialVersionUID = -5821915209090565932L;

  public NIMetrics packageName(String packageName) {
    this.packageName = packageName;
    return this;
  }

  public NIMetrics category(final String category) {
    this.category = category;
    return this;
  }

  /**
   * The priority must be non-null, because name() is called on it.
   */
  public NIMetrics categoryType(final NotificationPriority priority) {
    this.categoryType = priority.name().toLowerCase();
    return this;
  }

  public NIMetrics type(NotificationPriority priority) {
    this.type = priority.name().toLowerCase();
    return this;
  }

  public static NIMetrics from(NICategory category) {
    NIMetrics metrics = new NIMetrics();
    // Sets only category and categoryType; packageName and type stay null and are omitted.
    metrics.category = category.key;
    metrics.categoryType = category.priority.name().toLowerCase();
    return metrics;
  }

  public static NIMetrics from(NINotification notification) {
    NIMetrics metrics = new NIMetrics();
    metrics.packageName = notification.packageName;
    metrics.category = notification.category.key;
    metrics.categoryType = notification.category.priority.name().toLowerCase();
    metrics.type = notification.priority.name().toLowerCase();

    // Adds diagnostic suffixes for uncategorised notifications. With no app record and no rules
    // loaded, the category becomes "others_not_synced_load_failed".
    if (TextUtils.equals(metrics.category, "others")) {
      NotificationRuleManager ruleManager =
          NIApp.getAppState().getService(NotificationRuleManager.class);
      // When the record is null, the check short-circuits and hasSynced is not called; either
      // condition alone adds "_not_synced".
      if (ruleManager.getAppRecord(notification.packageName) == null
          || !ruleManager.hasSynced()) {
        metrics.category += "_not_synced";
      }
      // Checked independently of the sync test, so both suffixes can be appended.
      if (ruleManager.getRuleCount() == 0) {
        metrics.category += "_load_failed";
      }
    }

    return metrics;
  }

  public static NIMetrics from(NINotificationGroup group) {
    NIMetrics metrics = new NIMetrics();
    metrics.packageName = group.groupKey.packageName;
    metrics.category = group.groupKey.categoryKey;
    // The type is set only when the group has a priority; categoryType is never set by this
    // factory.
    if (group.priority != null) {
      metrics.type = group.priority.name().toLowerCase();
    }
    return metrics;
  }

  public static NIMetrics from(NotificationSetting settings) {
    NIMetrics metrics = new NIMetrics();
    // The setting's key fills the package-name dimension and its name fills the category
    // dimension.
    metrics.packageName = settings.key;
    metrics.category = settings.name;
    if (settings.priority != null) {
      metrics.type = settings.priority.name().toLowerCase();
    }
    return metrics;
  }

}
