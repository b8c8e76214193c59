/*
 * When run, animates a value from 0 to 1 over 300 ms and lets SlideOutUpdateListener slide the
 * given view left and fade it out. The extra animator listener is attached only when withListener
 * is true.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

class DelayedFadeRunnable implements Runnable {
    final InboxListFragment fragment;
    final boolean withListener;
    final Animator.AnimatorListener listener;
    final View view;

    DelayedFadeRunnable(InboxListFragment inboxListFragment, View view, boolean z, Animator.AnimatorListener animatorListener) {
        this.fragment = inboxListFragment;
        this.view = view;
        this.withListener = z;
        this.listener = animatorListener;
    }

    @Override
    public void run() {
        // Skips the animation when the fragment is no longer attached, because the update listener
        // reads the fragment's recycler view.
        if (this.fragment.isAdded()) {
            ValueAnimator duration = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f}).setDuration(300);
            duration.addUpdateListener(new SlideOutUpdateListener(this));
            if (this.withListener) {
                duration.addListener(this.listener);
            }
            duration.start();
        }
    }
}
