/*
 * Builds an article page address from the "newsid" field under "extra" in the JSON carried by the
 * "MSG" extra. It returns null if any of these parts is missing, empty or unparsable.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面
 */
public class JiemianArticleUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (notification.contentIntent.intent.extras != null) {
            String msg = notification.contentIntent.intent.extras.get("MSG");
            if (!TextUtils.isEmpty(msg)) {
                try {
                    // The expected shape is {"extra": {"newsid": "..."}}. A missing or non-object
                    // "extra" throws JSONException instead of returning null.
                    JSONObject extraJsonObject = new JSONObject(msg)
                            .getJSONObject("extra");
                    if (extraJsonObject != null) {
                        String articleId = extraJsonObject.getString("newsid");
                        if (!TextUtils.isEmpty(articleId)) {
                            // E.g. newsid "3001" yields an address ending in "/article/3001.html".
                            url = "http://m.jiemian.com/article/" + articleId + ".html";
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are logged and swallowed, so callers only ever see null here.
                    e.printStackTrace();
                }
            }
        }
        return url;
    }
}
