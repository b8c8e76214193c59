/*
 * Animation callback for a tips helper: disables the animated view at start and, at end, detaches
 * either that view or the helper's tips view, chosen by removeSelf.
 */
package com.brarofen.notification.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class TipsAnimationListener implements Animation.AnimationListener {
  final TipsHelper tipsHelper;
  final View view;
  final boolean removeSelf;

  TipsAnimationListener(TipsHelper tipsHelper, View view, boolean removeSelf) {
    this.tipsHelper = tipsHelper;
    this.view = view;
    this.removeSelf = removeSelf;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    view.setEnabled(false);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Removal happens only while both views are still attached, so a second end callback or an
    // earlier detach does nothing.
    if (view != null && view.getParent() != null && tipsHelper.tipsView != null
        && tipsHelper.tipsView.getParent() != null) {
      if (removeSelf) {
        ((ViewGroup) view.getParent()).removeView(view);
      } else {
        ((ViewGroup) tipsHelper.tipsView.getParent()).removeView(tipsHelper.tipsView);
      }
    }
  }
}
