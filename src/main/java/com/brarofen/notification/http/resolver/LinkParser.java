/*
 * Returns the "link" value from the wrapped intent's extras as the URL, or null when there are no
 * extras.
 */
package com.brarofen.notification.http.resolver;

import com.brarofen.notification.model.NINotification;

public class LinkParser implements NotificationParser{
    @Override
    public String getUrl(NINotification notification) {
        if (notification.contentIntent.intent.extras == null)
            return null;
        return notification.contentIntent.intent.extras.get("link");
    }
}
