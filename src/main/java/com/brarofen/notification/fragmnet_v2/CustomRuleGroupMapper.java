/*
 * Builds one CustomRuleGroup per app from the loaded app list and attaches that app's saved
 * notification settings. It first reads every stored setting, waiting until all have arrived, and
 * buckets them by key. It then walks the apps, skipping this app and any system app that has
 * neither a launcher activity nor any recorded notifications. Each group gets its bucket, or a
 * fresh list, plus a default rule when no rule of that name exists, and the rules are sorted with
 * RulePriorityComparator. The blocking reads hold the calling thread until their data arrives.
 */
package com.brarofen.notification.fragmnet_v2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.AppLoader;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.model.CustomRuleGroup;
import com.brarofen.notification.data.db.NotificationSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;

class CustomRuleGroupMapper implements Function<List<AppLoader.AppInfo>, List<CustomRuleGroup>> {
  final RuleAppFragment fragment;

  CustomRuleGroupMapper(RuleAppFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public List<CustomRuleGroup> apply(List<AppLoader.AppInfo> list) throws Exception {
    return buildRuleGroups(list);
  }

  public List<CustomRuleGroup> buildRuleGroups(List<AppLoader.AppInfo> list) throws Exception {
    // blockingIterable waits on the calling thread for each record that loadRuleRecords emits.
    Iterable<NotificationSetting> notificationSettings =
        NIApp.getAppState().getService(NotificationRuleManager.class).loadRuleRecords(null).blockingIterable();
    Map<String, List<NotificationSetting>> ruleSeed =
        new HashMap<String, List<NotificationSetting>>();
    for (NotificationSetting notificationRule : notificationSettings) {
      // The buckets are later looked up by package name, so only settings whose key equals an
      // app's package name end up attached to a group.
      List<NotificationSetting> rules = ruleSeed.get(notificationRule.key);
      if (rules == null) {
        rules = new ArrayList<NotificationSetting>();
        ruleSeed.put(notificationRule.key, rules);
      }
      rules.add(notificationRule);
    }
    List<CustomRuleGroup> customRuleGroups = new ArrayList<CustomRuleGroup>();
    for (AppLoader.AppInfo appInfo : list) {
      // The host app never appears in its own rule list.
      if (TextUtils.equals(appInfo.packageName, NIApp.getAppContext().getPackageName())) {
        continue;
      }
      if (appInfo.isSystem) {
        PackageManager manager = NIApp.getAppContext().getPackageManager();
        // If no PackageManager is available the app counts as launchable, so the system-app filter
        // keeps it.
        boolean launchable = true;
        if (manager != null) {
          Intent intent = new Intent();
          intent.setPackage(appInfo.packageName);
          intent.setAction(Intent.ACTION_MAIN);
          intent.addCategory(Intent.CATEGORY_LAUNCHER);
          // resolveActivityInfo returns null when the package has no activity for MAIN with the
          // LAUNCHER category.
          launchable = intent.resolveActivityInfo(manager, 0) != null;
        }
        // blockingFirst waits for the repository's first count for this package.
        Integer count =
            NIApp
                .getAppState()
                .getService(NotificationRepository.class)
                .observeCount(appInfo.packageName)
                .blockingFirst();
        boolean notified = count.intValue() != 0;
        // A system app is dropped only when both checks fail. Example: a launcher-less system
        // service with 0 notifications is skipped, while one with 3 notifications stays.
        if (!launchable && !notified) {
          continue;
        }
      }
      CustomRuleGroup ruleGroup = new CustomRuleGroup();
      ruleGroup.packageName = appInfo.packageName;
      ruleGroup.appInfo = appInfo;
      List<NotificationSetting> rules = ruleSeed.get(ruleGroup.packageName);
      // An app without saved settings gets a new list, and that list is not put into ruleSeed.
      if (rules == null) {
        rules = new ArrayList<NotificationSetting>();
      }
      ruleGroup.customRules = rules;
      NotificationSetting defaultRule = NotificationRuleManager.createDefaultRule(ruleGroup.packageName);
      // Checking by name keeps the default from being added twice. When rules came from ruleSeed,
      // this add also changes that bucket.
      if (!RuleAppFragment.containsRule(rules, defaultRule.name)) {
        rules.add(defaultRule);
      }
      Collections.sort(ruleGroup.customRules, new RulePriorityComparator(this));
      customRuleGroups.add(ruleGroup);
    }
    return customRuleGroups;
  }
}
