/*
 * A menu action that raises a rule item's category to IMPORTANT, shows a snackbar with an undo
 * button and logs the change. Undo writes back the priority captured just before the change.
 * perform saves previousPriority and hands this object to an UndoImportantListener2, whose click
 * calls undo, so undo is reached once perform has filled that field. Both methods do nothing when
 * the item has no notification group.
 */
package com.brarofen.notification.mvc.model;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.activity.BaseActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.statistics.StatisticsManager.Event;
import com.brarofen.notification.statistics.model.NIMetrics;

public class MarkImportantAction extends ItemModel implements ActionMarker {

  /**
   * Set only in perform, to the group's priority just before the change; undo passes this value
   * back to the repository.
   */
  private NotificationPriority previousPriority;
  private final RuleItem item;

  public MarkImportantAction(RuleItem item) {
    super(NIApp.getAppContext().getString(R.string.action_mark_as_important));
    this.item = item;
  }

  @Override
  public void perform(View view) {
    if (item.notificationGroup != null) {
      previousPriority = item.notificationGroup.priority;
      String packageName = item.notificationGroup.groupKey.packageName;
      String categoryKey = item.notificationGroup.groupKey.categoryKey;
      NIApp.getAppState().getService(NotificationRepository.class)
          .updateCategoryPriority(packageName, categoryKey, NotificationPriority.IMPORTANT).subscribe();

      // The snackbar anchors on the activity's content frame when the context is a BaseActivity;
      // otherwise it anchors on the view with id content_frame found from the root view.
      Snackbar.make(view.getContext() instanceof BaseActivity
          ? ((BaseActivity) view.getContext()).getContentFrame()
          : view.getRootView().findViewById(R.id.content_frame),
          item.category.bundleType != BundleType.NONE
              ? view.getContext().getString(R.string.message_marked_as_bundle, item.title, item.subtitle)
              : view.getContext().getString(R.string.message_marked_as_important, item.title, item.subtitle), 0)
          .setActionTextColor(view.getContext().getResources().getColor(R.color.ni_color_primary))
          .setAction(R.string.action_undo, new UndoImportantListener2(this)).show();

      // Value 1 is paired with the IMPORTANT type here, while MarkSpamAction's perform sends 0
      // with SPAM under the same action name.
      NIApp.getStatistics().trackEvent(new Event.Builder()
          .setCategory("ui")
          .setAction("modify_priority_app")
          .setLabel(categoryKey)
          .setValue(1)
          .addMetrics(NIMetrics.from(item.notificationGroup).type(NotificationPriority.IMPORTANT))
          .build());
    }
  }

  public void undo(View view) {
    if (item.notificationGroup != null) {
      String packageName = item.notificationGroup.groupKey.packageName;
      String categoryKey = item.notificationGroup.groupKey.categoryKey;
      NIApp.getAppState().getService(NotificationRepository.class)
          .updateCategoryPriority(packageName, categoryKey, previousPriority).subscribe();

      // Logged with value 0 and the SPAM type, the same pair MarkSpamAction sends when marking.
      NIApp.getStatistics().trackEvent(new Event.Builder()
          .setCategory("ui")
          .setAction("modify_priority_app")
          .setLabel(categoryKey)
          .setValue(0)
          .addMetrics(NIMetrics.from(item.notificationGroup).type(NotificationPriority.SPAM))
          .build());
    }
  }
}
