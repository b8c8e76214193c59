/*
 * Appends the "storyId" extra to a fixed story path. It returns null when there are no extras or
 * the id is null or empty.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

/**
 * 知乎日报
 */
public class ZhihuStoryUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (notification.contentIntent.intent.extras != null) {
            String storyId = notification.contentIntent.intent.extras.get("storyId");
            if (!TextUtils.isEmpty(storyId)) {
                // E.g. storyId "8801" gives an address ending in "/story/8801".
                url = "http://dudu.zhihu.com/story/" + storyId;
            }
        }
        return url;
    }
}
