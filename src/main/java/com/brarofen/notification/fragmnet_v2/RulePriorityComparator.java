/*
 * Orders an app's notification settings for display. Equal names tie, a setting named with the
 * OTHERS key sorts after every differently named one, a SPAM-priority setting comes before one of
 * any other priority, and everything else falls back to plain name order.
 */
package com.brarofen.notification.fragmnet_v2;

import android.text.TextUtils;

import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.data.db.NotificationSetting;

import java.util.Comparator;

class RulePriorityComparator implements Comparator<NotificationSetting> {
  final CustomRuleGroupMapper parent;

  RulePriorityComparator(CustomRuleGroupMapper parent) {
    this.parent = parent;
  }

  @Override
  public int compare(NotificationSetting lhs, NotificationSetting rhs) {
    return comparePriority(lhs, rhs);
  }

  public int comparePriority(NotificationSetting lhs, NotificationSetting rhs) {
    if (TextUtils.equals(lhs.name, rhs.name)) {
      return 0;
    } else if (NotificationRuleManager.OTHERS.key.equals(lhs.name)) {
      return 1;
    } else if (NotificationRuleManager.OTHERS.key.equals(rhs.name)) {
      return -1;
    } else if (lhs.priority != rhs.priority) {
      if (lhs.priority == NotificationPriority.SPAM) {
        return -1;
      }
      if (rhs.priority == NotificationPriority.SPAM) {
        return 1;
      }
      // When the priorities differ but neither is SPAM, the result is still name order. Example: b
      // (SPAM) and a (normal) put b first, while a and b with two different non-SPAM priorities
      // put a first.
      return lhs.name.compareTo(rhs.name);
    } else {
      return lhs.name.compareTo(rhs.name);
    }
  }
}
