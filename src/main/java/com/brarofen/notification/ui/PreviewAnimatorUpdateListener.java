/*
 * Runs on each animation frame, mapping the animator's current value linearly onto the container's
 * content position and fading the background from startAlpha to 0.
 */
package com.brarofen.notification.ui;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class PreviewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final PreviewContainer container;
  final float startY;
  final float endY;
  final float startAlpha;

  PreviewAnimatorUpdateListener(
      PreviewContainer container, float startY, float endY, float startAlpha) {
    this.container = container;
    this.startY = startY;
    this.endY = endY;
    this.startAlpha = startAlpha;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The cast requires a Float value. For example, startY 0, endY 800 and value 0.25 give content
    // Y 200, and with startAlpha 0.8 the alpha becomes 0.8 - 0.8 * 0.25 = 0.6.
    float value = (float) valueAnimator.getAnimatedValue();
    container.setContentY(startY + (endY - startY) * value);
    if (container.backgroundView != null) {
      ViewCompat.setAlpha(container.backgroundView, startAlpha + (0f - startAlpha) * value);
    }
  }
}
