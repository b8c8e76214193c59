/*
 * Binder stub through which the remote side drives the notification service. cancelByTag cancels
 * everything from a package, postNotification passes its package, tag, id and title to the
 * service's cancelNotification, and isListening reports whether the listener is connected.
 */
package com.brarofen.notification.app.main;

import android.os.RemoteException;

import com.brarofen.notification.ipc.INotificationHostCall;

class NotificationHostCallStub extends INotificationHostCall.Stub {
    final NotificationService service;

    NotificationHostCallStub(NotificationService service) {
        this.service = service;
    }

    @Override
    public void cancelByTag(String packageName) throws RemoteException {
        service.cancelAllFromPackage(packageName);
    }

    @Override
    public void postNotification(String packageName, String tag, int id, String title)
            throws RemoteException {
        service.cancelNotification(packageName, tag, id, title);
    }

    @Override
    public boolean isListening() throws RemoteException {
        return service.isListenerConnected();
    }
}
