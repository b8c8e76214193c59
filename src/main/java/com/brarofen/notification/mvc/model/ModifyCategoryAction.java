/*
 * An action that moves a rule item's category, identified by its group's package name and category
 * key, into the given target category, and logs a modify_category event. When the item has no
 * notification group nothing is moved or logged.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.statistics.StatisticsManager.Event;
import com.brarofen.notification.statistics.model.NIMetrics;

public class ModifyCategoryAction implements ActionMarker {

  private final RuleItem item;
  private final NICategory category;

  public ModifyCategoryAction(RuleItem item, NICategory category) {
    this.item = item;
    this.category = category;
  }

  @Override
  public void perform(View view) {
    if (item.notificationGroup != null) {
      String packageName = item.notificationGroup.groupKey.packageName;
      String categoryKey = item.notificationGroup.groupKey.categoryKey;
      NIApp.getAppState().getService(NotificationRepository.class)
          .moveCategory(packageName, categoryKey, category.key).subscribe();

      // The label joins the source and target keys with an underscore, e.g. source social and
      // target promo give social_promo.
      NIApp.getStatistics().trackEvent(new Event.Builder()
          .setCategory("ui")
          .setAction("modify_category")
          .setLabel(categoryKey + "_" + category.key)
          .addMetrics(NIMetrics.from(item.notificationGroup))
          .build());
    }
  }
}
