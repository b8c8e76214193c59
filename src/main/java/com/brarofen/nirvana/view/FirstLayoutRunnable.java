package com.brarofen.nirvana.view;

import android.support.v4.view.ViewPager;

/**
 * Posted after the pager's first layout: reports the initial page to the page change listener,
 * which ViewPager itself does not do for the page it starts on.
 */
class FirstLayoutRunnable implements Runnable {

  private final CommonViewPager pager;

  FirstLayoutRunnable(CommonViewPager pager) {
    this.pager = pager;
  }

  @Override
  public void run() {
    ViewPager.OnPageChangeListener listener = pager.pageChangeListener;
    if (listener != null) {
      listener.onPageSelected(pager.getCurrentItem());
    }
  }
}
