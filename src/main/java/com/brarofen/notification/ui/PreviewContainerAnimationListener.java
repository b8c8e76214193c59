/*
 * Listens to the container's slide-in animation started by show and forwards its start and end to
 * the container's PreviewContainerListener.
 */
package com.brarofen.notification.ui;

import android.view.animation.Animation;

class PreviewContainerAnimationListener implements Animation.AnimationListener {
  final PreviewContainer container;

  PreviewContainerAnimationListener(PreviewContainer container) {
    this.container = container;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    if (container.animListener != null) {
      container.animListener.onAnimationStart();
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Clearing animating lets gestures and animations start again.
    container.animating = false;

    // The hardware layer is dropped on a later pass of the web view's message queue rather than
    // inside this callback.
    container.webView.post(new PreviewContainerLayerResetTask(this));

    if (container.animListener != null) {
      container.animListener.onAnimationEnd();
    }
  }
}
