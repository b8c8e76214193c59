/*
 * Mapping step in NotificationFilter.start() that unwraps each proxy event to its
 * StatusBarNotification before conversion. The input must be a ProxyEvent, or the cast fails.
 */
package com.brarofen.notification.app.main;

import android.service.notification.StatusBarNotification;

import io.reactivex.functions.Function;

class StatusBarNotificationExtractor implements Function<Object, Object> {
    final NotificationFilter processor;

    StatusBarNotificationExtractor(NotificationFilter processor) {
        this.processor = processor;
    }

    @Override
    public Object apply(Object event) throws Exception {
        return toStatusBarNotification((NotificationServiceProxy.ProxyEvent) event);
    }

    public StatusBarNotification toStatusBarNotification(NotificationServiceProxy.ProxyEvent event)
            throws Exception {
        return event.notification;
    }
}
