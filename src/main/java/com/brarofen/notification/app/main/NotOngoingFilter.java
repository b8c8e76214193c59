/*
 * Predicate that keeps notifications not flagged ongoing and drops ongoing ones. The argument must
 * be an NINotification, or the cast fails.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.model.NINotification;

import io.reactivex.functions.Predicate;

class NotOngoingFilter implements Predicate<Object> {
    final NotificationRepository controller;

    NotOngoingFilter(NotificationRepository controller) {
        this.controller = controller;
    }

    @Override
    public boolean test(Object notification) throws Exception {
        return isNotOngoing((NINotification) notification);
    }

    public boolean isNotOngoing(NINotification notification) throws Exception {
        return !notification.ongoing;
    }
}
