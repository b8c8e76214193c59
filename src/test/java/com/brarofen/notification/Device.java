package com.brarofen.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.listener.NINotificationListenerService;
import com.brarofen.notification.app.main.IntentRouter;
import com.brarofen.notification.app.main.NotificationRuleManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The device the screen tests run on (other apps, with rules on the server replacement, and the
 * system's listener binding), and what its user does on the screens.
 */
public class Device extends HostApp {

  static final long NOW = System.currentTimeMillis();
  static final long DAY = 24 * 3600 * 1000L;
  static NINotificationListenerService listener;

  @Override
  public void onCreate() {
    install("com.whatsapp", "WhatsApp");
    install("com.taobao.taobao", "Taobao");
    install("com.android.email", "Email");
    install("com.sina.weibo", "Weibo");
    super.onCreate();
  }

  void install(String pkg, String label) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    info.applicationInfo.nonLocalizedLabel = label;
    info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
    shadowOf(getPackageManager()).installPackage(info);
  }

  /** Starts the server replacements (stubs/server) and points the app at them. */
  static void servers() {
    System.setProperty("ni.server",
        "http://127.0.0.1:" + server.Servers.start(0).getAddress().getPort());
  }

  /** The user grants notification access: the system binds the listener. */
  static void grantAccess() throws Exception {
    Context app = NIApp.getAppContext();
    Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
        app.getPackageName() + "/" + NINotificationListenerService.class.getName());
    listener = Robolectric.buildService(NINotificationListenerService.class).create().get();
    listener.onBind(new Intent(NotificationListenerService.SERVICE_INTERFACE));
    Start.run(500);
  }

  /** A user past onboarding, with access granted and the rules loaded. */
  static void returningUser() throws Exception {
    NIApp.getAppState().getPreferences().edit().putBoolean("nux_done_v2", true).commit();
    grantAccess();
    NotificationRuleManager rules = NIApp.getAppState().getService(NotificationRuleManager.class);
    for (int i = 0; i < 200 && rules.ruleChanges().test().values().isEmpty(); i++) {
      Start.run(100);
    }
  }

  /** Another app posts a notification that opens its own activity. */
  static void post(String pkg, int id, String title, String text, long when) {
    Context app = NIApp.getAppContext();
    PendingIntent open = PendingIntent.getActivity(app, id,
        new Intent("open").setClassName(pkg, pkg + ".Main"), PendingIntent.FLAG_IMMUTABLE);
    shadowOf(open).setCreatorPackage(pkg);
    Notification n = new Notification.Builder(app).setSmallIcon(R.drawable.ic_status_bar)
        .setContentTitle(title).setContentText(text).setWhen(when).setContentIntent(open).build();
    StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 10001, 0, n,
        UserHandle.CURRENT, null, when);
    shadowOf(listener).addActiveNotification(sbn);
    listener.onNotificationPosted(sbn);
  }

  /** Opens one of the app's ni:// screens, as its links do. */
  static void open(Intent intent) throws Exception {
    Start.launch(intent.setPackage(NIApp.getAppContext().getPackageName()));
    Start.run(2000);
  }

  static IntentRouter router() {
    return NIApp.getAppState().getService(IntentRouter.class);
  }

  /** The shown view with the text, in the dialog shown or else on the top screen; or null. */
  static View find(String text) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    View found = dialog != null && dialog.isShowing()
        ? find(dialog.getWindow().getDecorView(), text) : null;
    return found != null ? found : find(Start.top().getWindow().getDecorView(), text);
  }

  static View find(View view, String text) {
    if (view instanceof TextView && view.isShown()
        && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** The view with the id in the row (or card) that shows the text. */
  static View in(String text, int id) {
    View row = find(text);
    while (row.findViewById(id) == null) {
      row = (View) row.getParent();
    }
    return row.findViewById(id);
  }

  /** The user taps the view; the app then runs a while. */
  static void tap(View view) throws Exception {
    view.performClick();
    Start.run(1000);
  }

  /** The user swipes the list row that shows the text away to the right. */
  static void swipe(String text) throws Exception {
    View row = find(text);
    while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
      row = (View) row.getParent();
    }
    View list = (View) row.getParent();
    float y = row.getY() + row.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
    for (int i = 1; i <= 10; i++) {
      list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
          20 + i * 30, y, 0));
    }
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 320, y, 0));
    Start.run(1000);
  }
}
