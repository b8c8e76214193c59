/*
 * Extracts the packageName field from each RuleVersionResp it receives, first casting the untyped
 * argument to RuleVersionResp.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.model.RuleVersionResp;

import io.reactivex.functions.Function;

class PackageNameMapper2 implements Function {
  final NotificationRuleManager manager;

  PackageNameMapper2(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public Object apply(Object arg1) throws Exception {
    return apply((RuleVersionResp) arg1);
  }

  public String apply(RuleVersionResp version) throws Exception {
    return version.packageName;
  }
}
