/*
 * Builds an article URL from a docid. It first looks for a "docid" string extra on the original
 * intent and, if that is empty, looks for extra.docid inside the JSON "MSG" extra. Both paths
 * return null when nothing is found.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

import org.json.JSONException;
import org.json.JSONObject;

public class YidianParser implements NotificationParser{
		@Override
		public String getUrl(NINotification notification) {
				// This guard runs before either source is tried, so missing extras on the wrapped
				// intent give null even when the original intent carries a docid.
				if (notification.contentIntent.intent.extras == null) {
						return null;
				}
				// The direct extra takes precedence: when present, the MSG JSON is never parsed.
				final String docid = notification.contentIntent.originalIntent.getStringExtra("docid");
				if (TextUtils.isEmpty(docid)) {
						String msg = notification.contentIntent.intent.extras.get("MSG");
						if (TextUtils.isEmpty(msg)) {
								return null;
						}
						try {
								JSONObject jsonObject = new JSONObject(msg);
								JSONObject extra = jsonObject.getJSONObject("extra");
								if (extra == null)
										return null;
								// getString throws when docid is absent, which the catch below
								// turns into null. A docid of "X1" gives a URL ending in "/n/X1".
								String url = extra.getString("docid");
								if (TextUtils.isEmpty(url))
										return null;
								return "http://www.yidianzixun.com/n/" + url;
						} catch (JSONException e) {
								e.printStackTrace();
						}
						return null;
				}else {
						return "http://www.yidianzixun.com/n/" + docid;
				}

		}
}
