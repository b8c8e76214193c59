/*
 * Posted after the slide-in ends; switches the container's web view back to no layer, reaching the
 * container through the listener that posted it.
 */
package com.brarofen.notification.ui;

import android.view.View;

class PreviewContainerLayerResetTask implements Runnable {
  final PreviewContainerAnimationListener animationListener;

  PreviewContainerLayerResetTask(PreviewContainerAnimationListener animationListener) {
    this.animationListener = animationListener;
  }

  @Override
  public void run() {
    animationListener.container.webView.setLayerType(View.LAYER_TYPE_NONE, null);
  }
}
