/*
 * Parses the "MSG" extra as JSON and builds a page URL from extra.post_id, returning null when the
 * extras, the message or the id are missing.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

import org.json.JSONException;
import org.json.JSONObject;

public class OwspaceParser implements NotificationParser {
	@Override
	public String getUrl(NINotification notification) {
		if (notification.contentIntent.intent.extras == null) {
			return null;
		}
		// The extras value is expected to be a JSON string, and text that does not parse throws a
		// JSONException, which ends in null.
		String msg = notification.contentIntent.intent.extras.get("MSG");
		if (TextUtils.isEmpty(msg)) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(msg);
			JSONObject extra = jsonObject.getJSONObject("extra");
			if (extra == null)
				return null;
			// getString throws when the key is absent, which also ends in the null return. A
			// post_id of "abc" gives a URL ending in "/wap/abc.html".
			String url = extra.getString("post_id");
			if (TextUtils.isEmpty(url))
				return null;
			return "http://static.owspace.com/wap/" + url + ".html";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
