/*
 * Derives an address by appending "#hottest" to the notification key. It returns null when the key
 * is null or empty.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

public class HottestUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        final String HOTTEST_HASH = "#hottest";

        if(TextUtils.isEmpty(notification.notificationKey))
            return null;
        else {
            // E.g. key "k1" gives "k1#hottest".
            return notification.notificationKey + HOTTEST_HASH;
        }
    }
}
