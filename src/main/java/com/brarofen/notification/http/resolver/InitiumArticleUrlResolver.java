/*
 * Reads a JSON string from the extras under the same push extra key that DongqiudiUrlResolver
 * reads from the original intent. It takes that JSON's "article" field and appends it to a fixed
 * HTTPS article path. It returns null when there are no extras, the string is empty, or parsing
 * fails.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 端传媒
 */
public class InitiumArticleUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (notification.contentIntent.intent.extras != null) {
            String extraStr = notification.contentIntent.intent.extras.get("cn.jpush.android.EXTRA");
            if (!TextUtils.isEmpty(extraStr)) {
                try {
                    JSONObject extraJsonObject = new JSONObject(extraStr);
                    // getString throws JSONException when "article" is absent, and the catch below
                    // handles it.
                    String articleId = extraJsonObject.getString("article");
                    if (!TextUtils.isEmpty(articleId)) {
                        // E.g. {"article": "abc"} gives an address ending in "/article/abc".
                        url = "https://theinitium.com/article/" + articleId;
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing field only logs a stack trace, and the method
                    // then returns null.
                    e.printStackTrace();
                }
            }
        }
        return url;
    }
}
