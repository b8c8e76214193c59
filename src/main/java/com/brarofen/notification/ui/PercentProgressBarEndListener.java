/*
 * Runs when a step's animation ends: reports that step, moves the bar to the next step in the
 * chain, and lets advance start it or signal completion.
 */
package com.brarofen.notification.ui;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PercentProgressBarEndListener extends AnimatorListenerAdapter {
  final PercentProgressBar bar;

  PercentProgressBarEndListener(PercentProgressBar bar) {
    this.bar = bar;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    bar.notifyProgress();
    if (bar.currentStep != null) {
      bar.currentStep = bar.currentStep.getNext();
    }
    bar.advance();
  }
}
