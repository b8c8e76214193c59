/*
 * Deferred task that fades a fragment into NuxActivity's content frame, adding it on top of what
 * is there instead of replacing it.
 */
package com.brarofen.notification.activity;

import android.support.v4.app.Fragment;

import com.brarofen.notification.R;

class ShowFragmentTask implements Runnable {

  final NuxActivity activity;
  final Fragment fragment;

  ShowFragmentTask(NuxActivity activity, Fragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override public void run() {
    // The task may run after the activity is finishing or destroyed, and then the add is skipped.
    if (this.activity.isDestroyed() || this.activity.isFinishing()) {
      return;
    }
    // commitAllowingStateLoss lets the add go through after state has been saved instead of
    // throwing.
    this.activity.getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        .add(R.id.content_frame, fragment)
        .commitAllowingStateLoss();
  }
}
