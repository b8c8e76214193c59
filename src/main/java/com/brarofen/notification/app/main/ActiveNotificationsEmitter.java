/*
 * Fetches the current status-bar notifications from the service's host call once per subscription
 * and emits them as one array, then completes. If the listener is connected, a null array or a
 * caught security, null-pointer or remote exception ends the stream with an error instead.
 */
package com.brarofen.notification.app.main;

import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

import com.brarofen.base.log.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ActiveNotificationsEmitter implements ObservableOnSubscribe<StatusBarNotification[]> {

  final NotificationService service;

  ActiveNotificationsEmitter(NotificationService service) {
    this.service = service;
  }

  @Override
  public void subscribe(ObservableEmitter<StatusBarNotification[]> emitter)
      throws Exception {
    try {
      // If the listener is not connected, nothing is emitted and the stream completes.
      if (service.isListenerConnected()) {
        StatusBarNotification[] result = service.hostCall.getNotifications();
        // A null result is reported as an error, so subscribers can tell it apart from the
        // not-connected case, which completes without emitting.
        if (result == null) {
          emitter.onError(new Exception("empty"));
        } else {
          Log.d("HostNotificationService", "getActiveNotifications, size=" + result.length);
          emitter.onNext(result);
          emitter.onComplete();
        }
      } else {
        emitter.onComplete();
      }
    } catch (SecurityException | NullPointerException | RemoteException ex) {
      emitter.onError(ex);
    }
  }
}
