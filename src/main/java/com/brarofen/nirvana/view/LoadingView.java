/*
 * ImageView that shows a spinning progress ring with an arrow on a transparent background. Every
 * constructor builds the drawable and sets it as the image, so startLoading() and stopLoading()
 * can be called right after construction.
 */
package com.brarofen.nirvana.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brarofen.nirvana.R;

public class LoadingView extends ImageView {
  private CircularProgressDrawable loadingDrawable;

  public LoadingView(Context context) {
    super(context);
    initDrawable();
  }

  public LoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDrawable();
  }

  public LoadingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initDrawable();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initDrawable();
  }

  private void initDrawable() {
    loadingDrawable = new CircularProgressDrawable(getContext());
    loadingDrawable.setBackgroundColor(getResources().getColor(R.color.transparent));
    loadingDrawable.setArrowEnabled(true);
    setImageDrawable(loadingDrawable);
    // Alpha 255 draws the ring fully opaque.
    loadingDrawable.setAlpha(255);
  }

  public void startLoading() {
    // Starting only when idle keeps repeated calls from restarting the spin.
    if (!loadingDrawable.isRunning()) {
      loadingDrawable.start();
    }
  }

  public void stopLoading() {
    loadingDrawable.stop();
  }
}
