/*
 * Builds an article address from whatever follows "groupid=" in the content intent's data. It
 * returns null when the data is empty or lacks that marker.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

/**
 * 今日头条
 */
public class ToutiaoUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (!TextUtils.isEmpty(notification.contentIntent.intent.data) && notification.contentIntent.intent.data.contains("groupid=")) {
            url = "http://toutiao.com/a" + notification.contentIntent.intent.data.split("groupid=")[1];
        }
        return url;
    }
}
