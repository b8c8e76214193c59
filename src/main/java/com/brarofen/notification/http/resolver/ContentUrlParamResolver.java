/*
 * Gets a web address from the content intent's data string. Data starting with "http" is returned
 * as is. Any other data is parsed as a URI and its "contenturl" query parameter is used. Empty
 * data gives null.
 */
package com.brarofen.notification.http.resolver;

import android.net.Uri;
import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;

public class ContentUrlParamResolver implements NotificationParser {
    @Override
    public String getUrl(NINotification notification) {
        String url = null;
        String openUrl = notification.contentIntent.intent.data;

        if (!TextUtils.isEmpty(openUrl)) {
            // This prefix test also accepts "https" addresses.
            if (openUrl.startsWith("http")) {
                url = openUrl;
            } else {
                Uri uri = Uri.parse(openUrl);
                if (uri != null) {
                    url = uri.getQueryParameter("contenturl");
                }
            }
        }
        return url;
    }

}
