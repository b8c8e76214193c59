/*
 * Appends the "pushserviceid" extra to a fixed article path. It returns null when there are no
 * extras or the id is null or empty.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

/**
 * 腾讯天天快报
 */
public class TencentKuaibaoUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (notification.contentIntent.intent.extras != null) {
            String articleId = notification.contentIntent.intent.extras.get("pushserviceid");
            if (!TextUtils.isEmpty(articleId)) {
                // The key is the same one TencentInewsUrlResolver reads, and only the fixed prefix
                // differs. E.g. id "abc" ends in "/s/abc".
                url = "https://kuaibao.qq.com/s/" + articleId;
            }
        }
        return url;
    }
}
