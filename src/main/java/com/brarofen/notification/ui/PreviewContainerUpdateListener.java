/*
 * Frame callback for the spring-back: blends translation from startY to 0 and background alpha
 * from startAlpha to endAlpha by the animated value, which runs from 0 to 1.
 */
package com.brarofen.notification.ui;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class PreviewContainerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final PreviewContainer container;
  final float startY;
  final float startAlpha;
  final float endAlpha;

  PreviewContainerUpdateListener(PreviewContainer container, float startY, float startAlapha,
      float endAlpha) {
    this.container = container;
    this.startY = startY;
    this.startAlpha = startAlapha;
    this.endAlpha = endAlpha;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float progress = (Float) animation.getAnimatedValue();
    // startY 400 at value 0.25 gives 300; alpha 0.5 to 1 at value 0.5 gives 0.75.
    float translationY = startY + (0.0f - startY) * progress;
    container.setContentY(translationY);

    if (container.backgroundView != null) {
      float currentAlpha = startAlpha + progress * (endAlpha - startAlpha);
      ViewCompat.setAlpha(container.backgroundView, currentAlpha);
    }
  }
}
