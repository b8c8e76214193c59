/*
 * Container listener for a WebPreview in which only the dismissal does any work: it removes the
 * preview from the activity's content root.
 */
package com.brarofen.notification.ui;

import android.app.Activity;
import android.widget.FrameLayout;

class WebPreviewCallback implements PreviewContainer.PreviewContainerListener {
  final WebPreview webPreview;

  WebPreviewCallback(WebPreview webPreview) {
    this.webPreview = webPreview;
  }

  @Override
  public void onShown() {

  }

  @Override
  public void onDismissed() {
    // Assumes the preview's context is an Activity; the cast throws for any other context.
    FrameLayout root = (FrameLayout) ((Activity) webPreview.getContext())
        .findViewById(android.R.id.content);
    webPreview.detachFrom(root);
  }

  @Override
  public void onAnimationStart() {

  }

  @Override
  public void onAnimationEnd() {

  }
}
