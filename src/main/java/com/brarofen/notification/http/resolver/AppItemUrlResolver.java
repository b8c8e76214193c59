/*
 * Builds an app-market item page address from the text that follows "items/" in the content
 * intent's data string. It returns null when the data is empty or lacks that marker.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

/**
 * 应用链接
 */
public class AppItemUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (!TextUtils.isEmpty(notification.contentIntent.intent.data) && notification.contentIntent.intent.data.contains("items/")) {
            url = "http://www.app-market.example/items/" + notification.contentIntent.intent.data.split("items/")[1];
        }
        return url;
    }
}
