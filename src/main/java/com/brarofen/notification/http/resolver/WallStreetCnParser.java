/*
 * Parses the "MSG" extra as JSON and returns body.custom.uri unchanged as the URL, or null when
 * the extras or the message are missing or the JSON lacks those keys.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

import org.json.JSONException;
import org.json.JSONObject;

public class WallStreetCnParser implements NotificationParser{
    @Override
    public String getUrl(NINotification notification) {
        if (notification.contentIntent.intent.extras == null) {
            return null;
        }
        String msg = notification.contentIntent.intent.extras.get("MSG");
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        try {
            // getJSONObject throws a JSONException when a key is absent or not an object, and that
            // exception is caught below and turned into null.
            JSONObject jsonObject = new JSONObject(msg);
            JSONObject body = jsonObject.getJSONObject("body");
            if (body == null)
                return null;
            JSONObject custom = body.getJSONObject("custom");
            if (custom == null)
                return null;
            // The uri is returned as found, with no prefix added, so it is whatever the message
            // carries.
            return custom.getString("uri");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
