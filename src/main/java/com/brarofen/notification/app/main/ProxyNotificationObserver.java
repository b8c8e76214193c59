/*
 * Subscriber that forwards every status-bar notification it receives to
 * NotificationServiceProxy.onNotificationPosted, the same entry point the binder stub uses for
 * posts from the remote side.
 */
package com.brarofen.notification.app.main;

import android.service.notification.StatusBarNotification;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class ProxyNotificationObserver extends ServiceRestartSubscriber<StatusBarNotification> {
    final NotificationService service;

    ProxyNotificationObserver(NotificationService service) {
        this.service = service;
    }

    @Override
    public void consume(StatusBarNotification notification) {
        NIApp.getAppState().getService(NotificationServiceProxy.class)
                .onNotificationPosted(notification);
    }
}
