/*
 * Per-frame update for DelayedFadeRunnable: the view moves left by the animated fraction of the
 * recycler view's width and fades by the same fraction. For example, 0.5 on a 1080-pixel list
 * gives translationX -540 and alpha 0.5.
 */
package com.brarofen.notification.fragmnet_v2;

import com.nineoldandroids.animation.ValueAnimator;

class SlideOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DelayedFadeRunnable runnable;

    SlideOutUpdateListener(DelayedFadeRunnable delayedFadeRunnable) {
        this.runnable = delayedFadeRunnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.runnable.view.setTranslationX((-floatValue) * ((float) this.runnable.fragment.recyclerView.getWidth()));
        this.runnable.view.setAlpha(1.0f - floatValue);
        // The list is invalidated on every frame so that it redraws while the row moves.
        this.runnable.fragment.recyclerView.invalidate();
    }
}
