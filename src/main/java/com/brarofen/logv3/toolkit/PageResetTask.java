package com.brarofen.logv3.toolkit;

/**
 * Reset the current page information.
 */
class PageResetTask implements Runnable {

  ViewLogReporter reporter;

  @Override
  public void run() {
    // The next page show is logged even if its URL repeats.
    reporter.currentPage = null;
  }
}
