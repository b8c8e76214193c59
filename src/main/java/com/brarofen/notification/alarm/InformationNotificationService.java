/*
 * Shows a status-bar notification with a notification count and up to three spam entries, either
 * as a persistent foreground notification or as a one-off that dismisses itself. Callers use
 * startNotification and stopNotification, which send "start" or "end" intents to this service.
 * onStartCommand records the ongoing flag, runs refresh, and in ongoing mode subscribes once to
 * repository changes. refresh reads the total count and queries the first four spam items through
 * its subscribers. updateNotification builds the icon and text from the shared count, items and
 * ongoing fields.
 */
package com.brarofen.notification.alarm;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.brarofen.base.log.Log;
import com.brarofen.notification.R;
import com.brarofen.notification.activity.RedirectActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.model.NINotification.Type;
import com.brarofen.notification.mvc.model.ListItem;
import com.brarofen.notification.util.NotificationPreferences;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class InformationNotificationService extends Service {

  /**
   * Returns false and starts nothing when notifications are turned off in preferences; otherwise
   * it passes the stored ongoing choice in the intent and returns true.
   */
  static boolean startNotification(Context context) {
    if (!NotificationPreferences.isEnabled(context)) {
      Log.d("InformationNotification", "Notification disable.");
      return false;
    }

    Intent intent = new Intent(context, InformationNotificationService.class);
    intent.setAction("start");
    intent.putExtra("ongoing", NotificationPreferences.isOngoing(context));

    context.startService(intent);
    return true;
  }

  /**
   * Always returns true; the "end" intent goes through startService, so a service that is not
   * running is created only to stop itself in onStartCommand.
   */
  static boolean stopNotification(Context context) {
    Log.d("InformationNotification", "Try to stop");
    Intent intent = new Intent(context, InformationNotificationService.class);
    intent.setAction("end");

    context.startService(intent);
    return true;
  }

  /**
   * Assigned only in ongoing mode, so repeated start intents do not open a second change
   * subscription; onDestroy releases it.
   */
  Subscription subscription;
  private boolean ongoing;
  private int count;

  List<ListItem> items = new ArrayList<ListItem>();

  @Override
  public void onCreate() {
    super.onCreate();
    Log.d("InformationNotification", "Start");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d("InformationNotification", "Stop");

    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent arrives when the system restarts this sticky service; the service keeps
    // running without refreshing.
    if (intent == null) {
      return START_STICKY;
    }

    if ("end".equals(intent.getAction())) {
      stopSelf();
      return START_NOT_STICKY;
    }

    // Defaults to ongoing when the extra is absent.
    ongoing = intent.getBooleanExtra("ongoing", true);
    refresh();
    if (ongoing && (subscription == null || subscription.isUnsubscribed())) {
      subscription = NIApp.getComponents().get(NotificationRepository.class)
          .observeChanges(4)
          .e()
          .a(NIApp.getMainScheduler())
          .b(new ServiceStartSubscriber(this));
    }

    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  final void refresh() {
    NotificationRepository repository = NIApp.getComponents().get(NotificationRepository.class);
    // count is set synchronously here, while the four-item spam query completes later through its
    // subscribers.
    count = repository.getCount();
    repository.query(Type.SPAM, 0, 4)
        .d(new SpamCountSubscriber(this))
        .e()
        .a(NIApp.getMainScheduler())
        .b(new CountUpdateSubscriber(this));
  }

  final void updateNotification(){
    float density = getResources().getDisplayMetrics().density;
    // The large icon is 64dp square; density 2, for example, gives a 128x128 pixel bitmap and a
    // 48px count text.
    Bitmap bitmap = Bitmap.createBitmap((int) (density * 64), (int) (density * 64),
        Bitmap.Config.ARGB_8888);

    // Draws the count centered on the large icon.
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_notify_icon),
        null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);

    paint.setColor(getResources().getColor(R.color.white));
    paint.setTextSize(24 * density);
    paint.setTypeface(Typeface.create((String) null, Typeface.BOLD));

    Rect textRect = new Rect();
    String text = String.valueOf(count);
    paint.getTextBounds(text, 0, text.length(), textRect);
    // The baseline sits half the text height below the middle, which centers the digits
    // vertically.
    canvas.drawText(text, (bitmap.getWidth() - textRect.width()) / 2,
        (bitmap.getHeight() + textRect.height()) / 2, paint);

    String title;
    String content;
    if (count > 0) {
      title = getString(R.string.information_notification_format, count);

      // Lists at most three items, each with its tag unless the tag is unknown.
      int tagName = Math.min(3, items.size());
      final String tag_name_unknown = getString(R.string.tag_name_unknown);

      String[] names = new String[tagName];
      for (int i = 0; i < tagName; i++) {
        names[i] = String.valueOf(items.get(i).title);

        if (!tag_name_unknown.equals(items.get(i).tag)) {
          names[i] += "\u00b7" + items.get(i).tag;
        }
      }

      content = TextUtils.join(", ", names);

      // Five items, for example, give three names followed by " ..."; three or fewer items give no
      // suffix.
      if (items.size() != tagName) {
        content += " ...";
      }

    } else {

      // With nothing to report, an ongoing notification is removed unless show_empty_ongoing
      // (default true) keeps an empty notice; a one-off notification always shows the empty text.
      if(!ongoing || NIApp.getComponents().getPreferences().getBoolean("show_empty_ongoing", true)) {
        title = getString(R.string.information_notification_empty);
        content = getString(R.string.inbox_empty_subtitle);
      }else{
        stopForeground(true);
        return;
      }
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
    builder.setContentTitle(title)
        .setContentText(content)
        .setContentIntent(RedirectActivity.spamIntent(this))
        .setLargeIcon(bitmap)
        .addAction(R.drawable.ic_noti_add, getResources().getString(R.string.edit_rules), RedirectActivity.rulesAppIntent(this))
        .setWhen(System.currentTimeMillis())
        .setSmallIcon(R.drawable.state_bar_icon);

    if (ongoing) {
      // Priority -1 and visibility -1 are NotificationCompat's low priority and secret visibility
      // levels.
      builder.setAutoCancel(false).setOngoing(true).setPriority(-1).setVisibility(-1).addAction(
          R.drawable.ic_noti_close,
          getResources().getString(R.string.close),
          RedirectActivity.spamNotificationStyleIntent(this));

      try {
        // Both modes post under id 11111, so each update replaces the previous notification
        // instead of adding another.
        startForeground(11111, builder.build());
      } catch (Throwable e) {
        e.printStackTrace();
      }
    } else {
      builder.setAutoCancel(true);
      final NotificationManager notificationManager = (NotificationManager) getSystemService(
          NOTIFICATION_SERVICE);

      try {
        notificationManager.notify(11111, builder.build());
      } catch (Throwable e) {
        e.printStackTrace();
      } finally {
        // A one-off notification needs no running service, so the service stops itself whether
        // posting succeeded or threw.
        stopSelf();
      }
    }
  }
}
