/*
 * Builds an article page address from an "articleid" extra made of "cms_" plus an id. The
 * notification's post time is inserted as a year/month/day path. It returns null without extras or
 * without "cms_" in the id.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 环球网
 */
public class HuanqiuArticleUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (notification.contentIntent.intent.extras != null) {
            String articleId = notification.contentIntent.intent.extras.get("articleid");
            if (!TextUtils.isEmpty(articleId) && articleId.contains("cms_")) {
                // when is read as epoch milliseconds and formatted in the device's default time
                // zone, so when = 0 in UTC gives "1970/01/01".
                Date date = new Date(notification.when);
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                // E.g. articleid "cms_987" at when = 0 (UTC) gives an address ending in
                // "/1970/01/01/cms_987.html".
                url = "http://newsapi.time.huanqiu.com/data/hqsbwap/"
                        + df.format(date) + "/cms_"
                        + articleId.split("cms_")[1] + ".html";
            }
        }
        return url;
    }
}
