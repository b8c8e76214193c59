/*
 * Coordinates analytics for the app. It owns two trackers, a general one and one that drops
 * non-interaction events, and fans page views, events and user-metric refreshes out to both. Every
 * request is queued as a task on one single-thread executor, so tasks run in call order and
 * tracker methods are called only from that thread. start reports user metrics once and subscribes
 * to service state events so the report repeats. release disposes the subscription and shuts the
 * executor down, after which new track calls throw RejectedExecutionException.
 */
package com.brarofen.notification.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.Releasable;
import com.brarofen.notification.app.main.NotificationServiceProxy;
import com.brarofen.notification.statistics.model.IMetrics;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatisticsManager implements Releasable {

  /**
   * Package-private so the task classes can iterate it. Order is the general tracker first, then
   * the interactive-only one.
   */
  final List<Tracker> trackers = new ArrayList<Tracker>();
  private Disposable subscription;
  private ExecutorService executor = Executors.newSingleThreadExecutor();
  private String currentScreen;
  private String previousScreen;

  public StatisticsManager(Context context) {
    trackers.add(new GoogleAnalyticsTracker(context, "UA-XXXXXXXX-1", "ni:/"));
    trackers.add(new InteractiveOnlyTracker(context, "UA-XXXXXXXX-2", "ni:/"));
  }

  public void start() {
    // Queued first so the shared dimensions are in place before the first service event arrives.
    this.reportUserMetrics();
    // consume runs on the main scheduler, but it only queues work on the executor.
    subscription = NIApp.getAppState().getService(NotificationServiceProxy.class)
        .stateObservableFor(0)
        .observeOn(NIApp.getMainScheduler())
        .subscribeWith(new ServiceStartListener(this));
  }

  @Override
  public void release() {
    // The subscription is disposed and the executor shut down, and a second call does nothing more.
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
    // shutdown lets tasks already queued finish before the executor stops.
    executor.shutdown();
  }

  public void reportUserMetrics() {
    executor.execute(new ReportUserMetricsTask(this));
  }

  public void trackPage(String screenName) {
    // Only repeated names are filtered. "inbox", "inbox" sends one view, while "inbox",
    // "settings", "inbox" sends three.
    if (!TextUtils.isEmpty(screenName) && !screenName.equals(currentScreen)) {
      this.previousScreen = this.currentScreen;
      this.currentScreen = screenName;
      Log.d("NILogger", "onPageStart: " + screenName);
      executor.execute(new TrackPageTask(this, screenName));
    }
  }

  public void trackEvent(Event event) {
    // No filtering here; each tracker decides whether to send the event.
    executor.execute(new TrackEventTask(this, event));
  }

  public static class Event {

    public static class Builder {

      private Event event;

      /**
       * build returns this same instance every time, so setter calls made after build change
       * events that may already be queued.
       */
      public Builder() {
        event = new Event();
      }

      public Event.Builder setCategory(String category) {
        event.category = category;
        return this;
      }

      public Event.Builder setAction(String action) {
        event.action = action;
        return this;
      }

      public Event.Builder setLabel(String label) {
        event.label = label;
        return this;
      }

      public Event.Builder setNonInteraction(boolean nonInteraction) {
        event.nonInteraction = nonInteraction;
        return this;
      }

      public Event.Builder addMetrics(IMetrics metrics) {
        event.metrics.add(metrics);
        return this;
      }

      public Event.Builder setValue(Long value) {
        event.value = value;
        return this;
      }

      /**
       * Boxes the int so both overloads store a Long.
       */
      public Event.Builder setValue(int value) {
        event.value = Long.valueOf(value);
        return this;
      }

      public Event build() {
        return event;
      }
    }

    String category;
    String label;
    String action;
    Long value;
    boolean nonInteraction = false;
    /**
     * Per-event metrics, merged over the shared dimensions for this hit only.
     */
    List<IMetrics> metrics = new ArrayList<IMetrics>();

    private Event() {
    }
  }
}
