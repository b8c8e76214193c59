/*
 * ViewPager that posts a LogViewPagerRefreshTask built around itself after each layout pass, but
 * only once a TabHostFragment has been set. Posting puts the task on the view's message queue, so
 * it does not run inside onLayout.
 */
package com.brarofen.notification.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.brarofen.notification.fragment.TabHostFragment;

public class LogViewPager extends ViewPager {
  TabHostFragment tabHost;
  private Runnable refreshTask;

  public LogViewPager(Context context) {
    super(context);
    refreshTask = new LogViewPagerRefreshTask(this);
  }

  public LogViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    refreshTask = new LogViewPagerRefreshTask(this);
  }

  public void setTabHost(TabHostFragment tabHost) {
    this.tabHost = tabHost;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (tabHost != null) post(refreshTask);
  }
}
