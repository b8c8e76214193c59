/*
 * Copies each animated value into the bar's progress field and invalidates the view so onDraw
 * repaints the ring and percentage.
 */
package com.brarofen.notification.ui;

import com.nineoldandroids.animation.ValueAnimator;

class PercentProgressBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final PercentProgressBar bar;

  PercentProgressBarUpdateListener(PercentProgressBar bar) {
    this.bar = bar;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    bar.progress = (Float) animation.getAnimatedValue();
    bar.invalidate();
  }
}
