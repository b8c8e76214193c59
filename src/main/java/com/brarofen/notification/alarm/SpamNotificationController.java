/*
 * Drives SpamNotificationService purely through start intents. start subscribes to proxy events of
 * types 0 and 1 and calls updateState on each, plus once immediately. updateState starts ongoing
 * mode under the ongoing style setting and otherwise sends "end". startOnce requests a one-shot
 * summary only under daily style.
 */
package com.brarofen.notification.alarm;

import android.content.Intent;

import com.brarofen.notification.app.Releasable;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationServiceProxy;
import com.brarofen.notification.util.NotificationSettings;

public class SpamNotificationController implements Releasable {
  /**
   * Null until start runs, so release must be called only after start.
   */
  private io.reactivex.disposables.Disposable subscription;

  public void start() {
    subscription = NIApp.getAppState().getService(NotificationServiceProxy.class).stateObservable()
        .filter(new ProxyStatePredicate(this))
        .subscribeWith(new ProxyStateObserver(this));

    // Applies the current setting right away instead of waiting for the first proxy event.
    updateState();
  }

  @Override
  public void release() {
    subscription.dispose();
    // Stopping is done by sending an "end" action to the service, which then calls stopSelf in
    // onStartCommand.
    stopService();
  }

  public void startOnce() {
    if (NotificationSettings.isDailyStyle(NIApp.getAppContext())) {
      Intent intent = new Intent(NIApp.getAppContext(), SpamNotificationService.class);
      intent.setAction("start");
      // "ongoing" false makes the service post a dismissable notification and then stop itself.
      intent.putExtra("ongoing", false);
      NIApp.getAppContext().startService(intent);
    }
  }

  public void updateState() {
    if (NotificationSettings.isOngoingStyle(NIApp.getAppContext())) {
      startOngoing();
    } else {
      stopService();
    }
  }

  private void startOngoing() {
    Intent intent = new Intent(NIApp.getAppContext(), SpamNotificationService.class);
    intent.setAction("start");
    intent.putExtra("ongoing", true);
    NIApp.getAppContext().startService(intent);
  }

  private void stopService() {
    Intent stopIntent = new Intent(NIApp.getAppContext(), SpamNotificationService.class);
    stopIntent.setAction("end");
    NIApp.getAppContext().startService(stopIntent);
  }
}
