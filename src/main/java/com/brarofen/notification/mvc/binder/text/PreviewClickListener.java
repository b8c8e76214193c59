/*
 * Click handler that shows a row's WebPreview over the activity content. A click acts only while
 * the preview has no parent, so taps while it is attached do nothing. On attach, a preview whose
 * isFirstLoad reports true is reloaded. Each attach records a ui/preview_popup statistics event
 * labelled with the binder's current previewUrl and carrying metrics from the item's notification.
 */
package com.brarofen.notification.mvc.binder.text;

import android.view.View;
import android.widget.FrameLayout;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.statistics.StatisticsManager.Event;
import com.brarofen.notification.statistics.model.NIMetrics;
import com.brarofen.notification.ui.WebPreview;

class PreviewClickListener implements View.OnClickListener {
  final PreviewBinder binder;
  final WebPreview preview;
  final FrameLayout layout;
  final RuleItem model;

  PreviewClickListener(PreviewBinder binder, WebPreview preview, FrameLayout layout, RuleItem model) {
    this.binder = binder;
    this.preview = preview;
    this.layout = layout;
    this.model = model;
  }

  @Override
  public void onClick(View v) {
    if (preview.getParent() == null) {
      preview.attachTo(layout);
      if (preview.isFirstLoad()) {
        preview.reload();
      }
      NIApp
          .getStatistics()
          .trackEvent(
              new Event.Builder().setCategory("ui")
                  .setAction("preview_popup")
                  .setLabel(binder.previewUrl).addMetrics(NIMetrics.from(model.notification))
                  .build());
    }
  }
}
