/*
 * Flattens a list of per-app rule groups into a single list of rule rows. It can sort the groups
 * by app title first, and it passes includeHidden on to RuleAppFragment.buildRuleItems for each
 * group.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.model.CustomRuleGroup;
import com.brarofen.notification.mvc.model.RuleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Function;

class RuleGroupMapper implements Function<List<CustomRuleGroup>, List<RuleItem>> {
  final RuleAppFragment fragment;
  final boolean sort;
  final boolean includeHidden;

  RuleGroupMapper(RuleAppFragment fragment, boolean sort, boolean includeHidden) {
    this.fragment = fragment;
    this.sort = sort;
    this.includeHidden = includeHidden;
  }

  @Override
  public List<RuleItem> apply(List<CustomRuleGroup> list) throws Exception {
    return buildRuleItems(list);
  }

  public List<RuleItem> buildRuleItems(List<CustomRuleGroup> list) throws Exception {
    if (sort) {
      // Sorting reorders the incoming list itself, so the caller's list comes back sorted and must
      // be mutable.
      Collections.sort(list, new AppTitleComparator(this));
    }
    List<RuleItem> result = new ArrayList<RuleItem>();
    for (CustomRuleGroup customRuleGroup : list) {
      // The groups' rows are appended in the current group order, so the title sort decides the
      // order of whole app blocks.
      result.addAll(RuleAppFragment.buildRuleItems(customRuleGroup, includeHidden));
    }
    return result;
  }
}
