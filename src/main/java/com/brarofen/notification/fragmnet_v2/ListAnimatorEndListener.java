/*
 * When the clearing animation ends, calls clearItems(false) on the adapter, lowers the fragment's
 * inAnimation flag and then clears the category, in that order.
 */
package com.brarofen.notification.fragmnet_v2;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ListAnimatorEndListener extends AnimatorListenerAdapter {
  final InboxListFragment fragment;

  ListAnimatorEndListener(InboxListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    fragment.adapter.clearItems(false);
    fragment.inAnimation = false;
    fragment.clearCategory();
  }
}
