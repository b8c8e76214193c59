/*
 * Scrolls the strip to its pendingPosition as read when the runnable runs, not when it was posted.
 */
package com.brarofen.notification.ui;

class InboxTabStripScrollRunnable implements Runnable {
  final InboxTabStrip strip;

  InboxTabStripScrollRunnable(InboxTabStrip strip) {
    this.strip = strip;
  }

  @Override
  public void run() {
    strip.scrollToChild(strip.pendingPosition, 0);
  }
}
