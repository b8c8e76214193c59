/*
 * Binder stub that the listener registers with the host through registerCall. It returns the
 * listener's active notifications, turns postNotification into a cancel of that notification
 * through cancelNotificationCompat, and reports isEnabled from the listener's hostRequested flag.
 */
package com.brarofen.notification.app.listener;

import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

import com.brarofen.notification.ipc.INotificationCall;

class ListenerCallStub extends INotificationCall.Stub {
  
  final NINotificationListenerService listener;
  
  ListenerCallStub(NINotificationListenerService listener) {
    this.listener = listener;
  }

  @Override
  public StatusBarNotification[] getNotifications() throws RemoteException {
    return listener.getActiveNotifications();
  }

  @Override
  public void postNotification(String pkg, String tag, int id, String key) throws RemoteException {
    listener.cancelNotificationCompat(pkg, tag, id, key);
  }

  @Override
  public boolean isEnabled() throws RemoteException {
    return listener.hostRequested;
  }

}
