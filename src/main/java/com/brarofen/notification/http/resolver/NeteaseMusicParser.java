/*
 * Builds an activity page URL from the part of the intent data that follows "topic/". It returns
 * null when the data is empty or lacks that marker.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

public class NeteaseMusicParser implements NotificationParser{
    @Override
    public String getUrl(NINotification notification) {
        if (!TextUtils.isEmpty(notification.contentIntent.intent.data) && notification.contentIntent.intent.data.contains("topic/")) {
            // The split keeps only the text between the first and second "topic/". For data ending
            // in "topic/42" the result ends in "#/activity/42".
            return "http://music.163.com/#/activity/" + notification.contentIntent.intent.data.split("topic/")[1];
        }
        return null;
    }
}
