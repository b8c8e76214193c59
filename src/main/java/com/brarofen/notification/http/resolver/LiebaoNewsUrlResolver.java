/*
 * Extracts the news id between "news/" and the next "?" in the content intent's data. The id is
 * passed as the "newsid" parameter of a detail page, and the result is null when nothing matches.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiebaoNewsUrlResolver implements NotificationParser {
    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (!TextUtils.isEmpty(notification.contentIntent.intent.data) && notification.contentIntent.intent.data.contains("news/")) {
            Pattern pattern = Pattern.compile("news/(.*?)\\?");
            Matcher matcher = pattern.matcher(notification.contentIntent.intent.data);
            if (matcher.find()) {
                url = "http://m.news.liebao.cn/detail.html?newsid=" + matcher.group(1);
            }
        }
        return url;
    }
}
