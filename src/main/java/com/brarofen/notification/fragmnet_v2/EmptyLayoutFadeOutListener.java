/*
 * Mirror of the fade-in listener: the content layout's alpha follows the animated value and the
 * empty layout gets the remainder. For example, at 0.25 the empty layout shows at 0.75.
 */
package com.brarofen.notification.fragmnet_v2;

import com.nineoldandroids.animation.ValueAnimator;

class EmptyLayoutFadeOutListener implements ValueAnimator.AnimatorUpdateListener {
  final InboxListFragment fragment;

  EmptyLayoutFadeOutListener(InboxListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    float value = (Float) valueAnimator.getAnimatedValue();
    fragment.emptyLayout.setAlpha(1f - value);
    fragment.contentLayout.setAlpha(value);
  }
}
