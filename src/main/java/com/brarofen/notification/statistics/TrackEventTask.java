/*
 * Queued by StatisticsManager.trackEvent. On the executor thread it hands the event and the
 * application context to each tracker in list order.
 */
package com.brarofen.notification.statistics;

import com.brarofen.notification.app.NIApp;

class TrackEventTask implements Runnable {

  final StatisticsManager manager;

  final StatisticsManager.Event event;

  TrackEventTask(StatisticsManager manager, StatisticsManager.Event event) {
    this.manager = manager;
    this.event = event;
  }

  @Override
  public void run() {
    for (Tracker tracker : manager.trackers) {
      tracker.send(NIApp.getAppContext(), this.event);
    }
  }
}
