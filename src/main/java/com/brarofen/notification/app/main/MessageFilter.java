/*
 * Predicate over stored records that defers to an optional delegate. With no delegate every record
 * passes; otherwise the delegate's answer is returned, and any exception it throws reaches the
 * stream.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationRecord;

import io.reactivex.functions.Predicate;

class MessageFilter implements Predicate<Object> {
    final NotificationRepository controller;
    final Predicate delegate;

    MessageFilter(NotificationRepository controller, Predicate delegate) {
        this.controller = controller;
        this.delegate = delegate;
    }

    @Override
    public boolean test(Object entity) throws Exception {
        return matches((NotificationRecord) entity);
    }

    public boolean matches(NotificationRecord record) throws Exception {
        return delegate == null || delegate.test(record);
    }
}
