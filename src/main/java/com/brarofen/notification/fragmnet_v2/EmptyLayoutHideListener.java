/*
 * When a hide animation ends, sets the inbox fragment's empty layout to GONE, so it no longer
 * takes space in the layout or receives touches.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class EmptyLayoutHideListener extends AnimatorListenerAdapter {
  final InboxListFragment inboxFragment;

  EmptyLayoutHideListener(InboxListFragment f) {
    this.inboxFragment = f;
  }

  @Override public void onAnimationEnd(Animator animation) {
    inboxFragment.emptyLayout.setVisibility(View.GONE);
  }
}
