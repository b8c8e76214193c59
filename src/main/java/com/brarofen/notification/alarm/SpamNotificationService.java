/*
 * Service that shows the spam summary notification. An "end" action stops it. Otherwise the
 * "ongoing" extra picks the mode and updateForeground renders the current state. In ongoing mode,
 * one subscription to repository changes of type 5, delivered on the main scheduler, re-renders
 * through SpamTickObserver. onDestroy disposes that subscription.
 */
package com.brarofen.notification.alarm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;

public class SpamNotificationService extends Service {

  /**
   * String.hashCode is fixed by the Java specification, so this id stays the same across runs and
   * replaces earlier postings.
   */
  static final int NOTIFICATION_ID = "spam".hashCode();

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  io.reactivex.disposables.Disposable subscription;

  @Override
  public void onDestroy() {
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
  }

  @Override
  public int onStartCommand(final Intent intent, int flags, int startId) {
    if (intent == null) {
      // A null intent (a sticky restart) does nothing but keeps the service sticky.
      return START_STICKY;
    }
    String action = intent.getAction();
    if ("end".equals(action)) {
      stopSelf();
      return START_NOT_STICKY;
    }

    boolean ongoing = intent.getBooleanExtra("ongoing", false);
    updateForeground(ongoing);

    if (ongoing) {
      // Reuses a live subscription so repeated ongoing starts do not add duplicate change
      // listeners.
      if (subscription == null || subscription.isDisposed()) {
        subscription = NIApp.getAppState().getService(NotificationRepository.class)
            .observeChangesOfType(5)
            .observeOn(NIApp.getMainScheduler())
            .subscribeWith(new SpamTickObserver(this));
      }
    }
    return START_STICKY;
  }

  /**
   * With zero spam, a one-shot request posts nothing and stops the service unless an ongoing
   * subscription is live. An ongoing one shows an empty notification,
   * unless "show_empty_ongoing" is off, in which case the foreground notification is removed.
   */
  final void updateForeground(boolean ongoing) {
    if (NIApp.getAppState().getService(NotificationRepository.class).getSpamCount() == 0) {
      if (!ongoing) {
        if (subscription == null || subscription.isDisposed()) {
          stopSelf();
        }
        return;
      }
      if (!NIApp.getAppState().getPreferences().getBoolean("show_empty_ongoing", true)) {
        stopForeground(true);
        return;
      }
    }

    // Rendering is asynchronous: recent spam is collected into one list and handed to
    // SpamNotificationObserver, which shows the notification or stops the service.
    NIApp.getAppState().getService(NotificationRepository.class)
        .queryRecent(false)
        .toList()
        .toObservable()
        .subscribe(new SpamNotificationObserver(this, ongoing));
  }
}
