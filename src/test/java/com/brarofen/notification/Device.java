package com.brarofen.notification;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.os.UserHandle;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.listener.NINotificationListenerService;
import com.brarofen.notification.app.main.IntentRouter;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.app.main.NotificationServiceProxy;

import io.reactivex.Completable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The device the tests run on: other apps installed before the app starts, the server
 * replacements (stubs/server) that the app is pointed at, the system's listener binding, and what
 * the other apps and the user do.
 */
public class Device extends HostApp {

  public static final long NOW = System.currentTimeMillis();
  static final long DAY = 24 * 3600 * 1000L;
  static String servers;
  static NINotificationListenerService listener;

  @Override
  public void onCreate() {
    install(this, "com.tencent.mm", "WeChat");
    install(this, "com.taobao.taobao", "Taobao");
    install(this, "com.whatsapp", "WhatsApp");
    install(this, "com.android.email", "Email");
    install(this, "com.sina.weibo", "Weibo");
    if (servers == null) {
      servers = "http://127.0.0.1:" + server.Servers.start(0).getAddress().getPort();
    }
    System.setProperty("ni.server", servers);
    super.onCreate();
  }

  public static void install(Context context, String pkg, String label) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    info.applicationInfo.nonLocalizedLabel = label;
    info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
    shadowOf(context.getPackageManager()).installPackage(info);
  }

  /** Runs the app (the main looper with its clock, and its threads) until done; 15 s at most. */
  public static void await(Callable<Boolean> done) throws Exception {
    for (int i = 0; !done.call(); i++) {
      assertTrue("timed out", i < 300);
      Start.run(50);
    }
  }

  /** Runs the app until its rules have loaded. */
  public static void rulesLoaded() throws Exception {
    NotificationRuleManager rules = NIApp.getAppState().getService(NotificationRuleManager.class);
    await(() -> !rules.ruleChanges().test().values().isEmpty());
  }

  /**
   * The user grants notification access: the system binds the listener, once the rules have
   * loaded, and it links to the app.
   */
  public static NINotificationListenerService grantAccess() throws Exception {
    Context app = NIApp.getAppContext();
    Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
        app.getPackageName() + "/" + NINotificationListenerService.class.getName());
    rulesLoaded();
    listener = Robolectric.buildService(NINotificationListenerService.class).create().get();
    listener.onBind(new Intent(NotificationListenerService.SERVICE_INTERFACE));
    Start.run(50); // the listener's bind to the app, which onBind starts anew, completes
    await(NIApp.getAppState().getService(NotificationServiceProxy.class)::isHostConnected);
    // The re-feed that the link starts reads the status bar before a test changes it.
    Completable.complete().subscribeOn(NIApp.getSingleThreadScheduler()).blockingAwait();
    return listener;
  }

  /** A user past onboarding, with access granted. */
  static void returningUser() throws Exception {
    NIApp.getAppState().getPreferences().edit().putBoolean("nux_done_v2", true).commit();
    grantAccess();
  }

  /** Another app posts a notification that opens its own activity; the listener is told. */
  public static StatusBarNotification post(String pkg, int id, String title, String text,
      long when) {
    PendingIntent open = PendingIntent.getActivity(NIApp.getAppContext(), id,
        new Intent("open").setClassName(pkg, pkg + ".Main"), PendingIntent.FLAG_IMMUTABLE);
    shadowOf(open).setCreatorPackage(pkg);
    return post(pkg, id, title, text, when, open);
  }

  /** Another app posts a notification that opens the intent; the listener is told. */
  static StatusBarNotification post(String pkg, int id, String title, String text, long when,
      PendingIntent open) {
    Notification n = new Notification.Builder(NIApp.getAppContext())
        .setSmallIcon(R.drawable.ic_status_bar)
        .setContentTitle(title).setContentText(text).setWhen(when).setContentIntent(open).build();
    StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 10001, 0, n,
        UserHandle.CURRENT, null, when);
    shadowOf(listener).addActiveNotification(sbn);
    listener.onNotificationPosted(sbn);
    return sbn;
  }

  static NotificationManager notifications() {
    return (NotificationManager) NIApp.getAppContext()
        .getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /** Opens one of the app's screens, as its links do. */
  static Activity open(Intent intent) throws Exception {
    Activity activity = Start.launch(intent.setPackage(NIApp.getAppContext().getPackageName()));
    Start.run(2000);
    return activity;
  }

  static IntentRouter router() {
    return NIApp.getAppState().getService(IntentRouter.class);
  }

  /** The shown texts, in the dialog shown and then on the top screen, in layout order. */
  static List<TextView> shown() {
    List<TextView> views = new ArrayList<>();
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      collect(dialog.getWindow().getDecorView(), views);
    }
    collect(Start.top().getWindow().getDecorView(), views);
    return views;
  }

  static void collect(View view, List<TextView> views) {
    if (view instanceof TextView && view.isShown()) {
      views.add((TextView) view);
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      collect(((ViewGroup) view).getChildAt(i), views);
    }
  }

  /** The n-th (from 0) shown view with the text; or null. */
  static View find(String text, int n) {
    for (TextView view : shown()) {
      if (text.contentEquals(view.getText()) && n-- == 0) {
        return view;
      }
    }
    return null;
  }

  static View find(String text) {
    return find(text, 0);
  }

  /** The titles of the screen's rows, top to bottom. */
  static List<String> titles() {
    List<String> titles = new ArrayList<>();
    for (TextView view : shown()) {
      if (view.getId() == R.id.title_view) {
        titles.add(view.getText().toString());
      }
    }
    return titles;
  }

  /** The view with the id in the row (or card) that holds the view. */
  static View in(View view, int id) {
    while (view.findViewById(id) == null) {
      view = (View) view.getParent();
    }
    return view.findViewById(id);
  }

  static View in(String text, int id) {
    return in(find(text), id);
  }

  /** The list row that holds the view. */
  static View row(View view) {
    while (!(view.getParent() instanceof RecyclerView)) {
      view = (View) view.getParent();
    }
    return view;
  }

  /** The user taps the view; the app then runs a while. */
  static void tap(View view) throws Exception {
    view.performClick();
    Start.run(1000);
  }

  /** The user taps the setting with the key on the settings screen. */
  static void tapSetting(String key) throws Exception {
    PreferenceFragment settings =
        (PreferenceFragment) Start.top().getFragmentManager().findFragmentByTag("feedback");
    ListView list = settings.getView().findViewById(android.R.id.list);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
        list.performItemClick(null, i, i);
      }
    }
    Start.run(100);
  }

  /** The user swipes the list row that shows the text away to the right. */
  static void swipe(String text) throws Exception {
    View row = row(find(text));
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
