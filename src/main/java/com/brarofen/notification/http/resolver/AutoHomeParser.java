/*
 * Builds an article share URL from the newsid parameter in the notification intent's data string.
 * It returns null when there is no data, no newsid or an empty id.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoHomeParser implements NotificationParser{
	@Override
	public String getUrl(NINotification notification) {
		String url = null;
		if (!TextUtils.isEmpty(notification.contentIntent.intent.data) && notification.contentIntent.intent.data.contains("newsid=")) {
			// The capture runs up to the next '&' or the end. For data ending in "?newsid=123&x=1"
			// the id is "123", and a bare "newsid=&" gives an empty id, which is skipped.
			Matcher matcher = Pattern.compile("newsid=([^&]*)").matcher(notification.contentIntent.intent.data);
			try {
				if (matcher.find()) {
					String id = matcher.group(1);
					if (!TextUtils.isEmpty(id))
						url = "http://m.autohome.com.cn/share/article/" + id;
				}
			} catch (Exception ignored) {}
		}
		return url;
	}
}
