/*
 * ViewPager that can switch off swiping, forwards page events to a single replaceable listener and
 * runs a one-time task after its first layout. init() registers one forwarding listener with the
 * superclass, and the overridden setter only swaps the target it forwards to, so setting null
 * silences events without touching the pager's own registration.
 */
package com.brarofen.nirvana.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CommonViewPager extends ViewPager {

  Context context;
  ViewPager.OnPageChangeListener pageChangeListener;

  private boolean scrollEnabled = true;
  private boolean laidOut = false;

  public CommonViewPager(Context context) {
    super(context);
    init(context);
  }

  public CommonViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    // forward page events to the listener set through setOnPageChangeListener
    super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
          pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
      }

      @Override
      public void onPageSelected(int position) {
        if (pageChangeListener != null) {
          pageChangeListener.onPageSelected(position);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
          pageChangeListener.onPageScrollStateChanged(state);
        }
      }
    });
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (!laidOut) {
      scheduleSetup();
    }
  }

  final void scheduleSetup() {
    // Setting the flag before posting means later layouts never post the task again; posting runs
    // it after the current layout pass returns.
    laidOut = true;
    post(new FirstLayoutRunnable(this));
  }

  @Override
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.pageChangeListener = listener;
  }

  public void setScrollEnabled(boolean scrollEnabled) {
    this.scrollEnabled = scrollEnabled;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // When disabled the pager neither intercepts nor handles touches, so swipes reach the children
    // instead of turning pages.
    return !scrollEnabled ? false : super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return !scrollEnabled ? false : super.onTouchEvent(ev);
  }

  @Override
  protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
    // Reporting a nested ViewPager as scrollable makes this pager leave drags over it to the inner
    // pager.
    if (view != this && view instanceof ViewPager) {
      return true;
    }
    return super.canScroll(view, checkV, dx, x, y);
  }
}
