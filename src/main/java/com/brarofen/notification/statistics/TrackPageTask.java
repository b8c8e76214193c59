/*
 * Queued by trackPage after duplicate filtering. It sets the screen name on each tracker, and each
 * tracker sends one screen view.
 */
package com.brarofen.notification.statistics;

class TrackPageTask implements Runnable {

  final StatisticsManager manager;
  final String screenName;

  TrackPageTask(StatisticsManager manager, String screenName) {
    this.manager = manager;
    this.screenName = screenName;
  }

  @Override
  public void run() {
    for (Tracker tracker : manager.trackers) {
      tracker.setScreenName(screenName);
    }
  }
}
