/*
 * Reads the JSON in the "MSG" extra and takes the "custom" string under "body". The text after its
 * first "|" becomes the id of a news detail page. Any missing part or parse failure gives null.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 澎湃新闻
 */
public class ThePaperUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (notification.contentIntent.intent.extras != null) {
            String msg = notification.contentIntent.intent.extras.get("MSG");
            if (!TextUtils.isEmpty(msg)) {
                try {
                    // Here the fields sit under "body", not under "extra" as in
                    // JiemianArticleUrlResolver. A missing object or field throws JSONException.
                    JSONObject extraJsonObject = new JSONObject(msg)
                            .getJSONObject("body");
                    if (extraJsonObject != null) {
                        String articleId = extraJsonObject.getString("custom");
                        if (!TextUtils.isEmpty(articleId) && articleId.contains("|")) {
                            // The "|" is escaped because split takes a regex. E.g. "news|12345"
                            // gives "newsDetail_forward_12345", while "a|b|c" keeps only "b".
                            url = "http://m.thepaper.cn/newsDetail_forward_" + articleId.split("\\|")[1];
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, and the method then returns null.
                    e.printStackTrace();
                }
            }
        }
        return url;
    }
}
