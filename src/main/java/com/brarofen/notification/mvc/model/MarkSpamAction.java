/*
 * A menu action that sets a rule item's category to SPAM, shows a snackbar offering undo and logs
 * the change. Undo writes back the priority saved before the change. perform records
 * previousPriority and passes itself to an UndoSpamListener2 whose click calls undo, so the saved
 * value is in place by the time the snackbar can be tapped. Neither method does anything when the
 * item has no notification group.
 */
package com.brarofen.notification.mvc.model;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.activity.BaseActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.statistics.StatisticsManager.Event;
import com.brarofen.notification.statistics.model.NIMetrics;

public class MarkSpamAction extends ItemModel implements ActionMarker {

  /**
   * Filled only in perform with the group's priority before marking; undo sends it back to the
   * repository unchanged.
   */
  private NotificationPriority previousPriority;
  private final RuleItem item;

  public MarkSpamAction(RuleItem item) {
    super(NIApp.getAppContext().getString(R.string.action_mark_as_spam));
    this.item = item;
  }

  @Override
  public void perform(View view) {
    if (item.notificationGroup != null) {
      previousPriority = item.notificationGroup.priority;
      String packageName = item.notificationGroup.groupKey.packageName;
      String categoryKey = item.notificationGroup.groupKey.categoryKey;
      NIApp.getAppState().getService(NotificationRepository.class)
          .updateCategoryPriority(packageName, categoryKey, NotificationPriority.SPAM).subscribe();

      // The anchor is the BaseActivity content frame when available, or else the content_frame
      // view looked up from the root view.
      Snackbar.make(view.getContext() instanceof BaseActivity
          ? ((BaseActivity) view.getContext()).getContentFrame()
          : view.getRootView().findViewById(R.id.content_frame),
          view.getContext().getString(R.string.message_marked_as_spam, item.title, item.subtitle), 0)
          .setActionTextColor(view.getContext().getResources().getColor(R.color.ni_color_primary))
          .setAction(R.string.action_undo, new UndoSpamListener2(this)).show();

      // Value 0 pairs with the SPAM type; undo sends 1 with IMPORTANT, the same pair
      // MarkImportantAction sends when marking.
      NIApp.getStatistics().trackEvent(new Event.Builder()
          .setCategory("ui")
          .setAction("modify_priority_app")
          .setLabel(categoryKey)
          .setValue(0)
          .addMetrics(NIMetrics.from(item.notificationGroup).type(NotificationPriority.SPAM))
          .build());
    }
  }

  public void undo(View view) {
    if (item.notificationGroup != null) {
      String packageName = item.notificationGroup.groupKey.packageName;
      String categoryKey = item.notificationGroup.groupKey.categoryKey;
      NIApp.getAppState().getService(NotificationRepository.class)
          .updateCategoryPriority(packageName, categoryKey, previousPriority).subscribe();

      NIApp.getStatistics().trackEvent(new Event.Builder()
          .setCategory("ui")
          .setAction("modify_priority_app")
          .setLabel(categoryKey)
          .setValue(1)
          .addMetrics(NIMetrics.from(item.notificationGroup).type(NotificationPriority.IMPORTANT))
          .build());
    }
  }
}
