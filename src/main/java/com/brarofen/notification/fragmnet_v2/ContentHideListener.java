/*
 * Once the animation it listens to ends, sets the fragment's content layout to GONE so the faded
 * view no longer takes layout space.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ContentHideListener extends AnimatorListenerAdapter {
  final InboxListFragment fragment;

  ContentHideListener(InboxListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    fragment.contentLayout.setVisibility(View.GONE);
  }
}
