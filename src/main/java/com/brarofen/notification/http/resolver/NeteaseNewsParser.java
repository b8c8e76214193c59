/*
 * Derives a share URL from the original intent of the notification. If the action is the push
 * receiver action, it reads a parcelled BeanPush and picks a page by pushType. Otherwise it reads
 * the "param_news" bundle for a docid, and failing that, a single-fragment start bundle whose tag
 * picks either a photo-set page or a special-topic page. Any missing or empty value gives null.
 */
package com.brarofen.notification.http.resolver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nr.biz.push.newpush.BeanPush;
import com.brarofen.notification.model.NINotification;

public class NeteaseNewsParser implements NotificationParser{
    @Override
    public String getUrl(NINotification notification) {
        String url = null;

        // This reads originalIntent rather than the flattened intent, because the parcelable and
        // bundle extras are only on the real Intent.
        final Intent intent = notification.contentIntent.originalIntent;
        if (intent == null)
            return null;

        final String action = intent.getAction();
        if ("com.netease.newsreader.activity.push.receiver".equals(action)) {
            BeanPush push;
            try {
                // The class loader has to be set before the parcelable is read, or unparcelling
                // cannot find BeanPush. Any failure there is caught and returns null.
                intent.setExtrasClassLoader(BeanPush.class.getClassLoader());
                push = intent.getParcelableExtra("bean_push");
                if (push == null)
                    return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // Both the type and the id are needed, because the id is appended to every URL built
            // below.
            if (TextUtils.isEmpty(push.pushType) || TextUtils.isEmpty(push.skipId)) {
                return null;
            }

            // A pushType other than "spc", "doc" or "live" leaves url null, so null is returned.
            switch (push.pushType) {
                case "spc":
                    url = "http://3g.163.com/ntes/special/00340EPA/wapSpecialModule.html?sid=" + push.skipId;
                    break;
                case "doc":
                    url = "http://3g.163.com/ntes/special/0034073A/article_share.html?docid=" + push.skipId;
                    break;
                case "live":
                    url = "http://3g.163.com/ntes/special/00340BF8/seventlive.html?roomid=" + push.skipId;
                    break;
            }

        }else {
            final Bundle bundle;
            try {
                bundle = intent.getBundleExtra("param_news");
            } catch (Exception | OutOfMemoryError e) {
                return url;
            }
            if (bundle != null) {
                String docid = bundle.getString("docid");
                if (TextUtils.isEmpty(docid)) {
                    return null;
                }
                return "http://3g.163.com/ntes/special/0034073A/article_share.html?docid=" + docid;
            }else {
                // This fallback runs only when "param_news" is absent, and it needs both a
                // fragment tag and an argument bundle.
                final Bundle param = intent.getBundleExtra("SINGLE_FRAGMENT_ACTIVITY_START_ME_PARAM");
                if (param == null)
                    return null;
                String fragmentTag = param.getString("fragment_tag");
                Bundle fragmentParam = param.getBundle("fragment_argu");
                if (fragmentParam == null || TextUtils.isEmpty(fragmentTag)) {
                    return null;
                }
                switch (fragmentTag) {
                    case "PicShowFragment":
                        String setId = fragmentParam.getString("setid");
                        String channelId = fragmentParam.getString("channel");
                        if (TextUtils.isEmpty(setId) || TextUtils.isEmpty(channelId)) {
                            return null;
                        }
                        // For setid S and channel C the query becomes "setid=S&channelid=C". The
                        // values are joined without URL-encoding.
                        String params = "setid=" + setId + "&" + "channelid=" + channelId;
                        url = "http://3g.163.com/ntes/special/0034073A/photoshare.html?" + params;
                        break;
                    // The tag is compared exactly as spelled, and any other tag leaves url null.
                    case "SpecilaNewsListFragment":
                        String specialId = fragmentParam.getString("specialId");
                        if (TextUtils.isEmpty(specialId)) {
                            return null;
                        }
                        url = "http://3g.163.com/ntes/special/00340EPA/wapSpecialModule.html?sid=" + specialId;
                        break;
                }
            }
        }
        return url;
    }
}
