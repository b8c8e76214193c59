/*
 * FrameLayout whose only extra behaviour is releasing an attached ThemeBinder: when the view
 * leaves the window, a set presenter is unbound and a null one is skipped.
 */
package com.brarofen.nirvana.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brarofen.nirvana.ThemeBinder;

public class CardView extends FrameLayout {
  public ThemeBinder presenter;

  public CardView(final Context context) {
    super(context);
  }

  public CardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (presenter != null) {
      presenter.unbind();
    }
  }
}
