/*
 * Returns the "url" entry of the content intent's extras as stored, with no checking or rewriting,
 * or null when there are no extras.
 */
package com.brarofen.notification.http.resolver;

import com.brarofen.notification.model.NINotification;

/**
 * Extras中的Url
 */
public class ExtrasUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        return notification.contentIntent.intent.extras == null ? null : notification.contentIntent.intent.extras.get("url");
    }
}
