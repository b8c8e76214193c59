package com.brarofen.notification.ui;

/**
 * tabHost is checked when the task runs, not when it is posted.
 */
class LogViewPagerRefreshTask implements Runnable {
  final LogViewPager pager;

  LogViewPagerRefreshTask(LogViewPager pager) {
    this.pager = pager;
  }

  @Override
  public void run() {
    if (pager.tabHost != null) {
      pager.tabHost.notifySelectedFragment();
    }
  }
}
