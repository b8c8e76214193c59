/*
 * Appends every rule list the fetch emits to one list and, when the stream completes, passes that
 * list to RuleSyncHelper.saveRules.
 */
package com.brarofen.notification.util;

import com.brarofen.notification.model.AppRuleEntry;

import java.util.LinkedList;
import java.util.List;

/**
 * 收集mapper拼接的数据
 * */
final class RuleCollector extends ServiceRestartSubscriber<List<AppRuleEntry>> {

  List<AppRuleEntry> collectedRules = new LinkedList<AppRuleEntry>();

  @Override
  public void onComplete() {
    RuleSyncHelper.saveRules(collectedRules);
  }

  @Override
  public void consume(List<AppRuleEntry> appRuleBeen) {
    collectedRules.addAll(appRuleBeen);
  }
}
