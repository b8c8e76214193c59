/*
 * Orders rule groups by their app's display title with a Chinese-locale collator at primary
 * strength, so differences in case and accents are ignored. RuleGroupMapper uses it when sorting
 * is on.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.model.CustomRuleGroup;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class AppTitleComparator implements Comparator<CustomRuleGroup> {
  final RuleGroupMapper parent;

  AppTitleComparator(RuleGroupMapper parent) {
    this.parent = parent;
  }

  @Override
  public int compare(CustomRuleGroup lhs, CustomRuleGroup rhs) {
    return compareTitles(lhs, rhs);
  }

  public int compareTitles(CustomRuleGroup lhs, CustomRuleGroup rhs) {
    Collator sCollator = Collator.getInstance(Locale.CHINESE);
    sCollator.setStrength(Collator.PRIMARY);
    // String.valueOf turns a null title into the text "null" instead of throwing.
    return sCollator.compare(String.valueOf(lhs.appInfo.title), String.valueOf(rhs.appInfo.title));
  }
}
