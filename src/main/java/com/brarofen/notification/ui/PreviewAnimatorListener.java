/*
 * Listens to the preview container's dismiss animation. At the start it forwards the event to the
 * container's animListener. At the end it restores the webView and content state and reports the
 * dismissal. It reads and writes the container's fields directly, sharing that state with
 * PreviewAnimatorUpdateListener, which moves the same content on each frame.
 */
package com.brarofen.notification.ui;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PreviewAnimatorListener extends AnimatorListenerAdapter {
  final PreviewContainer container;
  final float startY;

  PreviewAnimatorListener(PreviewContainer container, float startY) {
    this.container = container;
    this.startY = startY;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    if (container.animListener != null) {
      // Reports the start of the animation to the listener.
      container.animListener.onAnimationStart();
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Drops the layer set for the run, then resets the content to startY and hides the background,
    // so the next show begins from the original position.
    ViewCompat.setLayerType(container.webView, View.LAYER_TYPE_NONE, null);
    container.setContentY(startY);
    if (container.backgroundView != null) {
      ViewCompat.setAlpha(container.backgroundView, 0f);
    }
    container.webView.onPause();
    // Cleared only after the webView is paused and the content is reset, so the container reads as
    // animating until cleanup is complete.
    container.animating = false;
    if (container.animListener != null) {
      container.animListener.onDismissed();
    }
  }
}
