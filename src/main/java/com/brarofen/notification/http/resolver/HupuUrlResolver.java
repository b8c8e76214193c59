package com.brarofen.notification.http.resolver;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.util.PushPayloadParser;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 虎扑
 */
public class HupuUrlResolver implements NotificationParser {

    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        if (notification.contentIntent.originalIntent != null) {
            try {
                // Any exception thrown while decoding the payload, or while reading metaInfo from
                // the decoded result, is caught below and leaves url null.
                com.xiaomi.xmpush.thrift.PushMetaInfo miPushMessage = PushPayloadParser.parsePushPayload(notification.contentIntent.originalIntent).metaInfo;
                if (miPushMessage != null) {
                    Map<String, String> map = miPushMessage.extra;
                    if (map != null) {
                        String webUri = map.get("web_uri");
                        if (!TextUtils.isEmpty(webUri)) {
                            Pattern pattern = Pattern.compile("app://(.*?)/(.*?)(\\?.*|$)");
                            Matcher matcher = pattern.matcher(webUri);
                            if (matcher.find()) {
                                String host = matcher.group(1);
                                switch (host) {
                                    case "bbs": {
                                        String[] split = matcher.group(2).split("/");
                                        // For path "topic/123", the last segment "123" becomes
                                        // "123.html". A path without "/" is used whole.
                                        url = "http://bbs.hupu.com/" + split[split.length - 1] + ".html";
                                        break;
                                    }
                                    default: {
                                        String id = matcher.group(2);
                                        if (!TextUtils.isEmpty(id)) {
                                            url = "http://lite.hupu.com/s?u=" + id;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // do nothing
            }
        }
        return url;
    }
}
