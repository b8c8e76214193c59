/*
 * Connects the proxy to the notification service. On connect it stores the host call obtained from
 * the service interface, tells the proxy, then drains the queue of operations recorded while
 * disconnected and replays each CANCEL through the proxy. On disconnect it clears the host call.
 */
package com.brarofen.notification.app.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.brarofen.notification.ipc.INotificationService;
import com.brarofen.notification.model.NINotification;

class ProxyServiceConnection implements ServiceConnection {

  final NotificationServiceProxy proxy;

  ProxyServiceConnection(NotificationServiceProxy proxy) {
    this.proxy = proxy;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    INotificationService iNotificationService =
        INotificationService.Stub.asInterface(service);

    try {
      // hostCall is assigned before the queue is replayed, so the replayed cancelNotification
      // calls find it set.
      proxy.hostCall = iNotificationService.getHostCall();
      proxy.onProxyConnected();

      // Replay the operations queued while the service was not connected.
      while (!proxy.pendingOps.isEmpty()) {
        // poll removes each operation; any type other than CANCEL is removed and dropped.
        NotificationServiceProxy.PendingOp op = proxy.pendingOps.poll();
        switch (op.type) {
          case CANCEL:
            proxy.cancelNotification((NINotification) op.payload);
            break;
        }
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    proxy.hostCall = null;
  }
}
