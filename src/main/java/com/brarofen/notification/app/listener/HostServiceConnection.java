/*
 * Handles the listener service's binding to the host NotificationService. On connect it stores the
 * binder on the listener as an INotificationService and registers the listener's callStub so the
 * host can call back; on disconnect it clears that reference. The listener treats a non-null
 * hostService as bound, so clearing it makes the next bindHostService call bind again.
 */
package com.brarofen.notification.app.listener;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import com.brarofen.base.log.Log;
import com.brarofen.notification.ipc.INotificationService;

class HostServiceConnection implements ServiceConnection {

  final NINotificationListenerService listener;
  
  HostServiceConnection(NINotificationListenerService listener) {
    this.listener = listener;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    Log.d(NINotificationListenerService.TAG, "onHostServiceConnected");
    listener.hostService = INotificationService.Stub.asInterface(service);
    try {
      if (listener.isHostBound()) {
        listener.hostService.registerCall(listener.callStub);
      }
    } catch (RemoteException e) {
      e.printStackTrace();
      // Only a dead binder is dropped here; other RemoteExceptions keep hostService and the
      // registration is not retried.
      if (e instanceof DeadObjectException) {
        Log.d(NINotificationListenerService.TAG, "RemoteException, set hostService to null");
        listener.hostService = null;
      }
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    Log.d(NINotificationListenerService.TAG, "onHostServiceDisconnected");
    listener.hostService = null;
  }
}
