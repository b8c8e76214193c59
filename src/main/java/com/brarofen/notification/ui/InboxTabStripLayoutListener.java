/*
 * Runs once after the strip's layout: unregisters itself, then syncs the strip's selection to the
 * pager's current page with zero offset and scrolls that tab into view.
 */
package com.brarofen.notification.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class InboxTabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final InboxTabStrip strip;

  InboxTabStripLayoutListener(InboxTabStrip strip) {
    this.strip = strip;
  }

  @SuppressLint("NewApi")
  @Override
  public void onGlobalLayout() {
    // The removal method was renamed in Jelly Bean, so the older name is used below that level;
    // lint is suppressed for the newer call.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    } else {
      strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
    strip.selectedPosition = strip.viewPager.getCurrentItem();
    strip.selectionOffset = 0f;
    strip.scrollToChild(strip.selectedPosition, 0);
  }
}
