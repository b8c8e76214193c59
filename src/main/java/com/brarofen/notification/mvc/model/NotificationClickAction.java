/*
 * Reopens what a stored notification pointed to when its row is clicked, trying several launch
 * routes in order and stopping at the first that works. After logging a click_notification event,
 * it tries the pending intent cached under the notification's key and then the notification's own
 * content pending intent. Next it tries the recorded original intent and the intent parsed from
 * its URI through launchIntent. Finally it falls back to the target package's launch intent. A
 * canceled pending intent or a failed launch falls through to the next route instead of aborting.
 */
package com.brarofen.notification.mvc.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.AppLoader;
import com.brarofen.notification.app.main.PendingIntentCache;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationKey;
import com.brarofen.notification.statistics.StatisticsManager.Event;
import com.brarofen.notification.statistics.model.NIMetrics;

import java.net.URISyntaxException;

public class NotificationClickAction implements ViewAction {

  private final NINotification notification;

  public NotificationClickAction(NINotification notification) {
    this.notification = notification;
  }

  @Override
  public void perform(View view) {
    NIApp.getStatistics().trackEvent(new Event.Builder()
        .setCategory("ui")
        .setAction("click_notification")
        .setLabel(notification.notificationKey)
        .addMetrics(NIMetrics.from(notification))
        .build());

    // The cache is keyed by notification key, tag and id together, so a different tag or id finds
    // a different entry or none.
    NotificationKey key = new NotificationKey(notification.notificationKey,
        notification.notificationTag, notification.notificationId);
    PendingIntent pendingIntent = NIApp.getAppState().getService(PendingIntentCache.class).getPendingIntent(key);
    String packageName = notification.packageName;
    // A non-empty component package on the content intent overrides the notification's own
    // package; the chosen name feeds both the toast's app title and the last-resort launch intent.
    if (notification.contentIntent != null
        && notification.contentIntent.intent != null
        && notification.contentIntent.intent.component != null
        && !TextUtils.isEmpty(notification.contentIntent.intent.component.packageName)) {
      packageName = notification.contentIntent.intent.component.packageName;
    }
    AppLoader.AppInfo appInfo = NIApp.getAppState().getService(AppLoader.class).getAppInfo(packageName);
    // The toast shows only when the app loader knows the package, and it appears before any launch
    // is attempted, so it shows even if every route fails.
    if (appInfo != null) {
      Toast.makeText(view.getContext(),
          view.getContext().getString(R.string.message_nav_to_app, appInfo.title),
          Toast.LENGTH_SHORT).show();
    }

    // Each successful send returns at once; a CanceledException is printed and control moves on to
    // the next route.
    if (pendingIntent != null) {
      try {
        pendingIntent.send();
        return;
      } catch (PendingIntent.CanceledException e) {
        e.printStackTrace();
      }
    }
    if (notification.contentPendingIntent != null) {
      try {
        notification.contentPendingIntent.send();
        return;
      } catch (PendingIntent.CanceledException e) {
        e.printStackTrace();
      }
    }
    PackageManager packageManager = NIApp.getAppContext().getPackageManager();
    // Both intent routes are skipped when no package manager is available, leaving only the launch
    // intent fallback.
    if (packageManager != null) {
      if (notification.contentIntent != null
          && notification.contentIntent.originalIntent != null) {
        if (launchIntent(view.getContext(),
            packageManager, notification.contentIntent.originalIntent)) {
          return;
        }
      }
      if (notification.contentIntent != null
          && notification.contentIntent.intentUri != null) {
        try {
          // Flags 0 parses the URI in its default form; NEW_TASK lets startActivity work from a
          // context that is not an activity.
          Intent intent = Intent.parseUri(notification.contentIntent.intentUri, 0);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          if (launchIntent(view.getContext(), packageManager, intent)) {
            return;
          }
        } catch (URISyntaxException e) {
          e.printStackTrace();
        }
      }
    }
    // This is the last resort: a null launch intent means nothing opens, and any start failure is
    // printed and swallowed.
    Intent launchIntent = AppLoader.getLaunchIntent(packageName);
    if (launchIntent != null) {
      try {
        view.getContext().startActivity(launchIntent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  // Starts the intent as an activity, a service or a broadcast, whichever resolves;
  // returns false if a required permission is missing, the target is a non-exported
  // component of this app, or starting fails.
  private boolean launchIntent(Context context, PackageManager packageManager, Intent intent) {
    try {
      // Working on a copy keeps the stored notification's intent unchanged, so later clicks see
      // the same intent.
      intent = new Intent(intent);
      // Clearing the selector and all URI grant flags makes the started component the one resolved
      // from the intent itself, with no URI access granted alongside it.
      intent.setSelector(null);
      intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
          | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
          | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
          | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
      String ownPackage = context.getPackageName();
      // Resolution order is activity, then service, then broadcast; only the first kind that
      // resolves is tried.
      ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
      if (resolveInfo != null && resolveInfo.activityInfo != null) {
        // Non-exported components of this app are refused, and so is a target whose declared
        // permission this app has not been granted.
        if (ownPackage.equals(resolveInfo.activityInfo.packageName)
            && !resolveInfo.activityInfo.exported) {
          return false;
        }
        String permission = resolveInfo.activityInfo.permission;
        if (TextUtils.isEmpty(permission)) {
          context.startActivity(intent);
        } else if (packageManager.checkPermission(permission, context.getPackageName())
            == PackageManager.PERMISSION_GRANTED) {
          context.startActivity(intent);
        } else {
          return false;
        }
      } else {
        ResolveInfo serviceInfo = packageManager.resolveService(intent, 0);
        if (serviceInfo != null && serviceInfo.serviceInfo != null) {
          if (ownPackage.equals(serviceInfo.serviceInfo.packageName)
              && !serviceInfo.serviceInfo.exported) {
            return false;
          }
          String permission = serviceInfo.serviceInfo.permission;
          if (TextUtils.isEmpty(permission)) {
            context.startService(intent);
          } else if (packageManager.checkPermission(permission, context.getPackageName())
              == PackageManager.PERMISSION_GRANTED) {
            context.startService(intent);
          } else {
            return false;
          }
        } else {
          // On the broadcast path, an intent addressed to this app by package or by component is
          // refused rather than sent.
          if (ownPackage.equals(intent.getPackage())
              || (intent.getComponent() != null
                  && ownPackage.equals(intent.getComponent().getPackageName()))) {
            return false;
          }
          context.sendBroadcast(intent);
        }
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

}
