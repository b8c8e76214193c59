/*
 * Builds a pages URL from the containerid parameter in the intent data, returning null when the
 * data is empty or has no such parameter.
 */
package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiboParser implements NotificationParser{
	@Override
	public String getUrl(NINotification notification) {
		String url = null;
		if (!TextUtils.isEmpty(notification.contentIntent.intent.data) && notification.contentIntent.intent.data.contains("containerid=")) {
			// The capture stops at the next '&'. For "...containerid=100&x=1" the URL ends in
			// "/pages/100"; an empty value still yields a URL ending in "/pages/".
			Matcher matcher = Pattern.compile("containerid=([^&]*)").matcher(notification.contentIntent.intent.data);
			if (matcher.find())
				url = "http://m.weibo.cn/pages/" + matcher.group(1);
		}
		return url;
	}
}
