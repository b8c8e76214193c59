/*
 * Builds a share page address by appending the article-id extra as the "aid" parameter. It returns
 * null when there are no extras or the id is null or empty.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

/**
 * 凤凰新闻分享
 */
public class IfengShareUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (notification.contentIntent.intent.extras != null) {
            String articleId = notification.contentIntent.intent.extras
                    .get("extra.com.ifeng.news2.id");
            if (!TextUtils.isEmpty(articleId)) {
                // E.g. id "a1" ends the address with "aid=a1". The id is appended without URL
                // encoding.
                url = "http://i.ifeng.com/news/sharenews.f?aid=" + articleId;
            }
        }
        return url;
    }
}
