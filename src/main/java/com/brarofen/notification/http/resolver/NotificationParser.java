/*
 * Contract for turning a notification into a web URL, where null means none could be derived.
 */
package com.brarofen.notification.http.resolver;

import com.brarofen.notification.model.NINotification;

public interface NotificationParser {
    String getUrl(NINotification notification);
}
