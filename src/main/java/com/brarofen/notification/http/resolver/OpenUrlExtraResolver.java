/*
 * Returns the "openurl" entry of the content intent's extras as stored, with no validation, or
 * null when the intent carries no extras.
 */
package com.brarofen.notification.http.resolver;

import com.brarofen.notification.model.NINotification;

/**
 * Extras中的openurl
 *
 */
public class OpenUrlExtraResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        return notification.contentIntent.intent.extras == null ? null : notification.contentIntent.intent.extras.get("openurl");
    }

}
