/*
 * Maps a digest notification title to an anchor on a fixed homepage. Slashes become dashes and the
 * 早报 or 晚报 marker becomes 1 or 2. An empty title gives null.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

/**
 * 网易新闻
 */
public class NeteaseDigestUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (!TextUtils.isEmpty(notification.title)) {
            // E.g. title "3/15早报" becomes "3-15早报", and the anchor becomes "#3-151". A title with
            // neither marker returns the bare homepage with no anchor.
            String date = notification.title.replaceAll("/", "-");
            url = "http://c.3g.163.com/nc/qa/light/homepage.html";
            if (notification.title.contains("早报")) {//早报
                url += "#"
                        + date.replace("早报", "1");
            } else if (notification.title.contains("晚报")) {//晚报
                // This is reached only when 早报 is absent, so a title containing both markers is
                // treated as 早报.
                url += "#"
                        + date.replace("晚报", "2");
            }
        }
        return url;
    }
}
