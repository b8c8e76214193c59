/*
 * Builds a news URL by appending the "intent_string_push_url" extra to a fixed prefix, returning
 * null when the extras or the value are missing.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

public class Zhibo8Parser implements NotificationParser{
		@Override
		public String getUrl(NINotification notification) {
				if (notification.contentIntent.intent.extras == null) {
						return null;
				}
				String path = notification.contentIntent.intent.extras.get("intent_string_push_url");
				if (TextUtils.isEmpty(path))
						return null;
				// The path is appended with no separator and no encoding, so its leading
				// characters decide the shape of the final URL.
				return "http://m.zhibo8.cc/news/web" + path;
		}
}
