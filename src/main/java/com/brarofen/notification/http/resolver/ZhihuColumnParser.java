/*
 * Builds a column article URL from the part of the intent data after "articles/", returning null
 * when the data is empty or lacks that marker.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

public class ZhihuColumnParser implements NotificationParser{
    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (!TextUtils.isEmpty(notification.contentIntent.intent.data) && notification.contentIntent.intent.data.contains("articles/")) {
            // Only the text between the first and second "articles/" is kept. Data ending in
            // "articles/123" gives a URL ending in "/p/123".
            url = "https://zhuanlan.zhihu.com/p/" + notification.contentIntent.intent.data.split("articles/")[1];
        }
        return url;
    }
}
