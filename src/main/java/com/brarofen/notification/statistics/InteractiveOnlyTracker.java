/*
 * Subclass that keeps the screen-view and metric behaviour of GoogleAnalyticsTracker but sends its
 * events under its own tracking id.
 */
package com.brarofen.notification.statistics;

import android.content.Context;

/**
 * Tracker that forwards only events not marked as non-interaction.
 */
public class InteractiveOnlyTracker extends GoogleAnalyticsTracker {

  public InteractiveOnlyTracker(Context context, String trackingId, String prefix) {
    super(context, trackingId, prefix);
  }

  @Override
  public void send(Context context, StatisticsManager.Event event) {
    // nonInteraction defaults to false, so events built without setNonInteraction are sent.
    if (!event.nonInteraction) {
      super.send(context, event);
    }
  }
}
