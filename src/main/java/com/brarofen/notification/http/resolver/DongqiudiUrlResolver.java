/*
 * Turns a pushed news path into an article page address. It first reads the "MSG" extra as JSON
 * and takes "url" from its "extra" object. When "MSG" is empty, it falls back to
 * resolveFromOriginalIntent, which reads "url" from a JSON string extra on the original intent. In
 * both cases only a url containing "news/" gives a result, and a parse failure leaves null.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 懂球帝
 *
 */
public class DongqiudiUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        // If the intent has no extras, neither source is tried, so the fallback on the original
        // intent is skipped too.
        if (notification.contentIntent.intent.extras != null) {
            String msg = notification.contentIntent.intent.extras.get("MSG");
            String contentUrl;
            if (TextUtils.isEmpty(msg)) {
                contentUrl = resolveFromOriginalIntent(notification);
                if (contentUrl != null) {
                    url = contentUrl;
                }
            } else {
                try {
                    // The expected shape is {"extra": {"url": "..."}}. A missing "extra" object or
                    // "url" string throws JSONException, which the catch below turns into a null
                    // result.
                    JSONObject extraJsonObject = new JSONObject(msg).getJSONObject("extra");
                    if (extraJsonObject != null) {
                        contentUrl = extraJsonObject.getString("url");
                        if (!TextUtils.isEmpty(contentUrl) && contentUrl.contains("news/")) {
                            url = "http://dongqiudi.com/article/" + contentUrl.split("news/")[1];
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return url;
    }

    /**
     * Reads the JSON string stored under the push extra key on the original intent. Here "url" is
     * a top-level field, not nested under "extra" as in "MSG". It returns null when the string is
     * empty, unparsable or has no matching url.
     */
    private String resolveFromOriginalIntent(NINotification notification) {
        String url = null;
        String extraStr = notification.contentIntent.originalIntent.getStringExtra("cn.jpush.android.EXTRA");
        if (!TextUtils.isEmpty(extraStr)) {
            try {
                JSONObject extraJsonObject = new JSONObject(extraStr);
                String contentUrl = extraJsonObject.getString("url");
                if (!TextUtils.isEmpty(contentUrl) && contentUrl.contains("news/")) {
                    url = "http://dongqiudi.com/article/" + contentUrl.split("news/")[1];
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return url;
    }
}
