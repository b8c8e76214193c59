/*
 * Builds and recognizes the app: and res: URIs used to route image requests. An app URI made by
 * buildAppUri is what ImagePipelineSequenceFactory sends to the app icon chain.
 */
package com.brarofen.appicon;

import android.net.Uri;

public class AppUriUtil {
    public static boolean isAppUri(Uri uri) {
        String scheme = com.facebook.common.util.UriUtil.getSchemeOrNull(uri);
        return "app".equals(scheme);
    }

    public static String buildAppUri(String packageName) {
        return "app:///" + packageName;
    }

    public static String buildResourceUri(int resId) {
        return "res:///" + resId;
    }

    public static int parseResourceId(String resUri) {
        Uri uri = Uri.parse(resUri);
        int resId = 0;
        if(uri != null && uri.getLastPathSegment() != null) {
            try {
                resId = Integer.valueOf(uri.getLastPathSegment()).intValue();
            } catch (NumberFormatException e) {
                // not a number: the id stays 0
            }
        }

        return resId;
    }
}
