package com.brarofen.notification.fragment;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the splash icon's rise. NuxActivity shows the next fragment on its own timer.
 */
class SplashAnimatorListener extends AnimatorListenerAdapter {

  final SplashFragment fragment;

  SplashAnimatorListener(SplashFragment fragment) {
    this.fragment = fragment;
  }
}
