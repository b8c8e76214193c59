/*
 * Builds a story URL from the "newsId" extra, returning null when the extras or the id are
 * missing.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

public class ZhihuDailyParser implements NotificationParser{
		@Override
		public String getUrl(NINotification notification) {
				if (notification.contentIntent.intent.extras == null) {
						return null;
				}
				String newId = notification.contentIntent.intent.extras.get("newsId");
				if (TextUtils.isEmpty(newId)) {
						return null;
				}
				// The id is appended as is, so an id of "987" gives a URL ending in "/story/987".
				return "http://daily.zhihu.com/story/" + newId;
		}
}
