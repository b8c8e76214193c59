/*
 * Builds and launches intents for the app's screens. Inbox, category, spam and rules are addressed
 * by ACTION_VIEW intents with ni URIs, where category and spam may add a to_time extra. Feedback
 * targets FeedbackActivity directly. Each open method pairs a builder with startIntent, which
 * limits the intent to this app's package. startIntent also adds FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity.
 */
package com.brarofen.notification.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.notification.activity.FeedbackActivity;

public class IntentRouter {

    public Intent inboxIntent() {
        Uri uri = new Uri.Builder()
                .scheme("ni")
                .authority("inbox")
                .build();
        return buildIntent(uri, null);
    }

    public Intent categoryIntent(String category, long time) {
        Uri uri = new Uri.Builder()
                .scheme("ni")
                .authority("category")
                .appendPath(category)
                .build();
        Bundle extras = new Bundle();
        // Only positive times are attached, so 0 and -1 both give an intent without to_time.
        if (time > 0) {
            extras.putLong("to_time", time);
        }
        // An empty Bundle is still passed; putExtras then adds nothing, because buildIntent skips
        // only null extras.
        return buildIntent(uri, extras);
    }

    public Intent spamIntent(long time) {
        Uri uri = new Uri.Builder()
                .scheme("ni")
                .authority("spam")
                .build();
        Bundle extras = new Bundle();
        if (time > 0) {
            extras.putLong("to_time", time);
        }
        return buildIntent(uri, extras);
    }

    public Intent rulesIntent() {
        Uri uri = new Uri.Builder()
                .scheme("ni")
                .authority("rules")
                .appendPath("app")
                .build();
        return buildIntent(uri, null);
    }

    public Intent feedbackIntent(Context context, String hint, String content) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the extra unset.
        if (!TextUtils.isEmpty(hint)) {
            intent.putExtra("extra_hint", hint);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("extra_content", content);
        }
        return intent;
    }

    public void openInbox(Context context) {
        startIntent(context, inboxIntent());
    }

    public void openCategory(Context context, String category, long time) {
        startIntent(context, categoryIntent(category, time));
    }

    public void openRules(Context context) {
        startIntent(context, rulesIntent());
    }

    public void openSpam(Context context, long time) {
        startIntent(context, spamIntent(time));
    }

    public void openFeedback(Context context, String hint, String content) {
        startIntent(context, feedbackIntent(context, hint, content));
    }

    public Intent buildIntent(Uri uri, Bundle extras) {
        // No component is set, so Android resolves the target through an intent filter that
        // matches the ni scheme and authority.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    public void startIntent(Context context, Intent intent) {
        // Limiting the intent to this package keeps another app that handles ni URIs from
        // receiving it.
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a service
            // or application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same steps as buildIntent followed by startIntent, for callers that already hold a URI.
     */
    public void startWithUri(Context context, Uri uri, Bundle extras) {
        Intent intent = buildIntent(uri, extras);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
