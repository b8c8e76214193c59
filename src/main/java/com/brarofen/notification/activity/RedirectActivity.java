package com.brarofen.notification.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.notification.alarm.SpamNotificationController;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.BundledNotificationService;
import com.brarofen.notification.app.main.IntentRouter;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.statistics.StatisticsManager.Event;
import com.brarofen.notification.util.NotificationSettings;

public class RedirectActivity extends Activity {

  public static PendingIntent categoryIntent(Context context, String tagKey) {
    return urlIntent(context,
        Uri.withAppendedPath(Uri.parse("ni://category"), tagKey).toString());
  }

  public static PendingIntent categorySettingIntent(Context context, String tagKey) {
    return urlIntent(context,
        Uri.withAppendedPath(Uri.parse("ni://category"), tagKey).toString() + "#setting");
  }

  public static PendingIntent rulesAppIntent(Context context) {
    return urlIntent(context, "ni://rules/app");
  }

  public static PendingIntent spamNotificationStyleIntent(Context context) {
    return settingIntent(context, "spam_notification_style", "daily");
  }

  public static PendingIntent spamIntent(Context context) {
    return urlIntent(context, "ni://spam");
  }

  /**
   * Request code 0 with FLAG_UPDATE_CURRENT makes intents with the same URL share one
   * PendingIntent, while different URLs give distinct ones because data counts in intent matching.
   * NEW_TASK with CLEAR_TASK starts the redirect in a fresh task.
   */
  public static PendingIntent urlIntent(Context context, String url) {
    Intent intent = new Intent(context, RedirectActivity.class);
    intent.setAction(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Every setting intent has the same action and data, so they all map to one PendingIntent. Each
   * call replaces the key and value of any earlier one still posted.
   */
  public static PendingIntent settingIntent(Context context, String key, String value) {
    Intent intent = new Intent(context, RedirectActivity.class);
    intent.setAction(Intent.ACTION_EDIT);
    intent.setData(Uri.parse("ni://settings"));
    intent.putExtra("key", key);
    intent.putExtra("value", value);
    return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent() == null) {
      finish();
      return;
    }
    String action = getIntent().getAction();
    Uri data = getIntent().getData();
    // A null action is handled like VIEW. An action other than VIEW or EDIT does nothing before
    // finishing.
    if (action != null && !Intent.ACTION_VIEW.equals(action)) {
      if (Intent.ACTION_EDIT.equals(action)) {
        String key = getIntent().getStringExtra("key");
        String value = getIntent().getStringExtra("value");
        // The value is always stored as a string, and apply writes it in the background.
        NotificationSettings.getPreferences(this).edit().putString(key, value).apply();

        // Only the spam notification style key needs the spam controller refreshed at once.
        if ("spam_notification_style".equals(key)) {
          NIApp.getAppState().getService(SpamNotificationController.class).updateState();
        }
        Event event = new Event.Builder().setCategory("notification")
            .setAction("click").setLabel(data == null ? null : data.toString()).build();
        NIApp.getStatistics().trackEvent(event);
      }
    } else {
      if (data == null) {
        finish();
        return;
      }
      // Before a category URL is routed, that category's bundled notification is dismissed, but
      // only when the tag is non-empty and the rule manager knows it.
      if (data.getAuthority().equals("category")) {
        String tag = data.getLastPathSegment();
        if (!TextUtils.isEmpty(tag) && NIApp.getAppState()
            .getService(NotificationRuleManager.class).getCategory(tag) != null) {
          NIApp.getAppState().getService(BundledNotificationService.class).dismissCategory(tag);
        }
      }

      IntentRouter router = NIApp.getAppState().getService(IntentRouter.class);
      router.startWithUri(this, data, null);
      Event event = new Event.Builder().setCategory("notification")
          .setAction("click").setLabel(data.toString()).build();
      NIApp.getStatistics().trackEvent(event);
    }
    // Every path that did not return early ends here.
    finish();
  }
}
