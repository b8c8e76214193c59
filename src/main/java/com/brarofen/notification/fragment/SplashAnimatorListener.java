package com.brarofen.notification.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the splash icon's rise: the view's animator lets go of this listener, and with it the
 * fragment. NuxActivity shows the next fragment on its own timer.
 */
class SplashAnimatorListener extends AnimatorListenerAdapter {

  final SplashFragment fragment;

  SplashAnimatorListener(SplashFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onAnimationEnd(Animator animation) {
    if (fragment.iconView != null) {
      fragment.iconView.animate().setListener(null);
    }
  }
}
