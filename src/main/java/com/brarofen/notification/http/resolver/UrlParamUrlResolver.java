/*
 * Extracts the value of a "url=" parameter from the content intent's data and returns it
 * percent-decoded as UTF-8. It returns null when the data is empty or has no such parameter.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从url参数中获取url
 */
public class UrlParamUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (!TextUtils.isEmpty(notification.contentIntent.intent.data) && notification.contentIntent.intent.data.contains("url=")) {
            // The value runs up to the first "&" or the end. "xurl=" also matches.
            Pattern pattern = Pattern.compile("url=([^&]*)");
            Matcher matcher = pattern.matcher(notification.contentIntent.intent.data);
            try {
                if (matcher.find()) {
                    url = URLDecoder.decode(matcher.group(1), "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a standard charset on the platform. If this exception did occur, url
                // would stay null.
                e.printStackTrace();
            }
        }
        return url;
    }
}
