/*
 * Predicate over status-bar notifications. A null or empty packageName accepts every notification;
 * otherwise only an exact package match passes. Example: with "a.b", a notification from "a.b.c"
 * is rejected.
 */
package com.brarofen.notification.app.main;

import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import io.reactivex.functions.Predicate;

class PackageNotificationFilter implements Predicate<Object> {
    final NotificationService service;
    final String packageName;

    PackageNotificationFilter(NotificationService service, String packageName) {
        this.service = service;
        this.packageName = packageName;
    }

    @Override
    public boolean test(Object sbn) throws Exception {
        return matchesPackage((StatusBarNotification) sbn);
    }

    public boolean matchesPackage(StatusBarNotification sbn) throws Exception {
        return TextUtils.isEmpty(packageName) ? true : TextUtils.equals(packageName, sbn.getPackageName());
    }
}
