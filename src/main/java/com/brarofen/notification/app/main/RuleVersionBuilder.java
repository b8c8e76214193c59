/*
 * Pairs each given app with its locally stored rule version and emits one RuleVersion per app, in
 * the order of the input list. First it reads every RuleVersion2 row into a map from package name
 * to version, then it looks up each app's package in that map. Apps with no stored version get 0.
 */
package com.brarofen.notification.app.main;

import android.support.v4.util.ArrayMap;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.data.db.RuleVersion2;
import com.brarofen.notification.model.RuleVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

class RuleVersionBuilder implements Function {
  final NotificationRuleManager manager;

  RuleVersionBuilder(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public Object apply(Object arg1) throws Exception {
    return apply((List) arg1);
  }

  public Observable<RuleVersion> apply(List<AppLoader.AppInfo> apps) throws Exception {
    List<RuleVersion2> ruleVersions = SQLite.select().from(RuleVersion2.class).queryList();
    Map<String, Long> localRuleVersions = new ArrayMap<>();
    for (RuleVersion2 ruleVersion2: ruleVersions) {
      // If two rows share a package name, the one read later replaces the earlier value.
      localRuleVersions.put(ruleVersion2.packageName, ruleVersion2.version);
    }
    List<RuleVersion> versions = new ArrayList<>();
    for (AppLoader.AppInfo app: apps) {
      Long version = localRuleVersions.get(app.packageName);
      // Example: stored rows {a: 7} and apps [a, b] give RuleVersion(a, 7) and RuleVersion(b, 0).
      if (version == null) {
        versions.add(new RuleVersion(app.packageName, 0L));
      } else {
        versions.add(new RuleVersion(app.packageName, version));
      }
    }
    return Observable.fromIterable(versions);
  }
}
