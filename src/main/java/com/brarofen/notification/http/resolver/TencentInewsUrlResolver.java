/*
 * Appends the "pushserviceid" extra to a fixed article path. It returns null when there are no
 * extras or the id is null or empty.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

/**
 * 腾讯今日新闻
 */
public class TencentInewsUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (notification.contentIntent.intent.extras != null) {
            String articleId = notification.contentIntent.intent.extras.get("pushserviceid");
            if (!TextUtils.isEmpty(articleId)) {
                // E.g. id "abc" gives an address ending in "/a/abc". The id is appended without
                // encoding.
                url = "http://view.inews.qq.com/a/" + articleId;
            }
        }
        return url;
    }
}
