/*
 * Save action of the bundle setting dialog. If the selected priority differs from the category's
 * current one, it applies it through the spam or important category action. It then either
 * dismisses the dialog or, if the bundle type changed, asks the rule manager for the category
 * under the new bundle type and records a statistics event.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.mvc.model.ImportantCategoryAction;
import com.brarofen.notification.mvc.model.ItemModel;
import com.brarofen.notification.mvc.model.SpamCategoryAction;
import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.statistics.StatisticsManager;
import com.brarofen.notification.statistics.model.NIMetrics;

class SaveBundleSettingItem extends ItemModel {
  final BundleSettingDialogFragment dialog;

  SaveBundleSettingItem(BundleSettingDialogFragment dialog, CharSequence text) {
    super(text);
    this.dialog = dialog;
  }

  @Override
  public void perform(View view) {
    NotificationPriority priority = dialog.getSelectedPriority();
    // A priority action runs only when the priority changes, and any selection other than SPAM
    // goes through ImportantCategoryAction.
    if (dialog.category.priority != priority) {
      if (priority == NotificationPriority.SPAM) {
        new SpamCategoryAction(dialog.category).perform(
            dialog.getActivity().getWindow().getDecorView());
      } else {
        new ImportantCategoryAction(dialog.category).perform(
            dialog.getActivity().getWindow().getDecorView());
      }
    }
    // When mark-as-spam is checked, the bundle type selection is ignored and the dialog closes at
    // once.
    if (dialog.markAsSpam.isChecked()) {
      dialog.dismiss();
    } else {
      BundleType bundleType = dialog.getSelectedBundleType();
      if (dialog.category.bundleType != bundleType) {
        // Emitted elements are dropped and only completion reaches CompletionObserver. The dialog
        // is not dismissed on this path here.
        NIApp.getAppState().getService(NotificationRuleManager.class)
            .getCategoryByBundle(dialog.category.key, bundleType)
            .ignoreElements()
            .subscribe(new CompletionObserver(this));
        NIApp.getStatistics()
            .trackEvent(new StatisticsManager.Event.Builder()
                .setCategory("ui")
                .setAction("modify_bundle_type")
                .setLabel(bundleType.name().toLowerCase())
                .addMetrics(NIMetrics.from(dialog.category))
                .build());
      } else {
        dialog.dismiss();
      }
    }
  }
}
