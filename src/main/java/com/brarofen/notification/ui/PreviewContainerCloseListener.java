/*
 * End listener for the spring-back animation: sets both views exactly at rest and the background
 * at its final alpha, so no partial value from the last frame remains, then clears the container's
 * animating flag.
 */
package com.brarofen.notification.ui;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PreviewContainerCloseListener extends AnimatorListenerAdapter {
  final PreviewContainer container;
  final float endAlpha;

  PreviewContainerCloseListener(PreviewContainer container, float endAlpha) {
    this.container = container;
    this.endAlpha = endAlpha;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    container.setContentY(0.0f);

    if (container.backgroundView != null) {
      ViewCompat.setAlpha(container.backgroundView, endAlpha);
    }

    container.animating = false;
  }
}
