/*
 * Turns the "newsId" parameter inside the "urlLink" extra into a short article address. It returns
 * null when the extras, the link or the parameter are missing.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜狐新闻
 */
public class SohuNewsUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (notification.contentIntent.intent.extras != null) {
            String urlLink = notification.contentIntent.intent.extras.get("urlLink");
            // An empty id still matches, e.g. "newsId=&x=1" gives an address ending in "t/n".
            if (!TextUtils.isEmpty(urlLink) && urlLink.contains("newsId=")) {
                // The id runs up to the next "&" or the end: "a?newsId=9&b=1" and a trailing
                // "newsId=9" both give t/n9.
                Pattern pattern = Pattern.compile("newsId=([^&]*)");
                Matcher matcher = pattern.matcher(urlLink);
                // find stops at the first occurrence, so a link with two newsId parameters uses
                // the first one.
                if (matcher.find()) {
                    url = "http://3g.k.sohu.com/t/n" + matcher.group(1);
                }
            }
        }
        return url;
    }
}
