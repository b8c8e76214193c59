/*
 * A checkbox-style button for one rule category whose icon is checked when the category is SPAM.
 * Each press flips the category between SPAM and NORMAL, sends the new priority to the repository,
 * logs a modify_priority_category event, and asks a rule adapter to refresh the category.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.fragmnet_v2.RuleAppFragment;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.statistics.StatisticsManager.Event;
import com.brarofen.notification.statistics.model.NIMetrics;

public class SpamToggleItem extends ButtonAction {

  private final RuleItem item;

  public SpamToggleItem(RuleItem item) {
    super(R.drawable.ic_checkbox_on);
    this.item = item;
    // Replaces the placeholder icon passed to super, so the initial state matches the category's
    // current priority.
    refreshIcon();
  }

  @Override
  public void perform(View view) {
    NotificationPriority priority;
    // The flip reads item.category.priority: SPAM becomes NORMAL with the empty checkbox, and any
    // other priority becomes SPAM with the checked one.
    if (item.category.priority == NotificationPriority.SPAM) {
      priority = NotificationPriority.NORMAL;
      setType(R.drawable.ic_checkbox_off);
    } else {
      priority = NotificationPriority.SPAM;
      setType(R.drawable.ic_checkbox_on);
    }
    NIApp.getAppState().getService(NotificationRepository.class)
        .findCategory(item.category.key, priority).subscribe();

    NIApp.getStatistics().trackEvent(new Event.Builder()
        .setCategory("ui")
        .setAction("modify_priority_category")
        .setLabel(item.category.key)
        .setValue(priority == NotificationPriority.SPAM ? 0 : 1)
        .addMetrics(NIMetrics.from(item.category).categoryType(priority))
        .build());

    // Only a RuleAppFragment.RuleAdapter owner is told; other adapters keep showing the old row.
    if (adapter instanceof RuleAppFragment.RuleAdapter) {
      ((RuleAppFragment.RuleAdapter) adapter).updateCategory(item.category);
    }
  }

  private void refreshIcon() {
    if (item.category.priority == NotificationPriority.SPAM) {
      setType(R.drawable.ic_checkbox_on);
    } else {
      setType(R.drawable.ic_checkbox_off);
    }
  }

}
