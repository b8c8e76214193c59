/*
 * Binder stub that relays posted and removed status-bar notifications from the remote side to
 * NotificationServiceProxy, and swaps callback interfaces between the two processes. Calls from
 * another process arrive on binder threads.
 */
package com.brarofen.notification.app.main;

import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

import com.brarofen.base.log.Log;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.ipc.INotificationCall;
import com.brarofen.notification.ipc.INotificationHostCall;
import com.brarofen.notification.ipc.INotificationService;

class NotificationServiceStub extends INotificationService.Stub {
    final NotificationService service;

    NotificationServiceStub(NotificationService service) {
        this.service = service;
    }

    @Override
    public void postNotification(StatusBarNotification sbn) throws RemoteException {
        NIApp.getAppState().getService(NotificationServiceProxy.class)
                .onNotificationPosted(sbn);
    }

    @Override
    public void removeNotification(StatusBarNotification sbn) throws RemoteException {
        NIApp.getAppState().getService(NotificationServiceProxy.class).onNotificationRemoved(sbn);
    }

    @Override
    public void registerCall(INotificationCall call) throws RemoteException {
        Log.d("HostNotificationService", "set call");
        // The remote call is stored on the service before the proxy is told that it is connected.
        service.hostCall = call;
        NIApp.getAppState().getService(NotificationServiceProxy.class).onProxyConnected();
    }

    @Override
    public INotificationHostCall getHostCall() throws RemoteException {
        // Hands back the service's host callback so the remote side can call into this process.
        return service.hostCallback;
    }
}
