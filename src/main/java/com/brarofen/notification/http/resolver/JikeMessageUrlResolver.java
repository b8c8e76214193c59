/*
 * Appends the "id" extra to a fixed messages path. It returns null when the intent has no extras
 * or the id is null or empty.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

/**
 * 即刻
 */
public class JikeMessageUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        String messageId = null;
        if (notification.contentIntent.intent.extras != null) {
            messageId = notification.contentIntent.intent.extras.get("id");
        }
        if (!TextUtils.isEmpty(messageId)) {
            // E.g. id "m9" gives an address ending in "/messages/m9".
            url = "http://share.jike.ruguoapp.com/messages/" + messageId;
        }
        return url;
    }
}
