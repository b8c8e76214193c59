/*
 * Cross-fades toward the empty layout: as the animated value goes from 0 to 1, the empty layout's
 * alpha rises and the content layout's alpha falls. For example, 0.25 gives alphas of 0.25 and
 * 0.75.
 */
package com.brarofen.notification.fragmnet_v2;

import com.nineoldandroids.animation.ValueAnimator;

class EmptyLayoutFadeInListener implements ValueAnimator.AnimatorUpdateListener {
  final InboxListFragment fragment;

  EmptyLayoutFadeInListener(InboxListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    float value = (Float) valueAnimator.getAnimatedValue();
    fragment.emptyLayout.setAlpha(value);
    fragment.contentLayout.setAlpha(1f - value);
  }
}
