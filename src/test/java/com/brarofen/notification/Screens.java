package com.brarofen.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.listener.NINotificationListenerService;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.app.main.NotificationServiceProxy;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part for screen tests: starts what the app starts, runs its looper and threads. */
final class Screens {

  /** A device with two apps the rules server has rules for, installed before the app starts. */
  public static class App extends HostApp {
    @Override
    public void onCreate() {
      install(this, "com.tencent.mm", "com.taobao.taobao");
      super.onCreate();
    }
  }

  /** Starts the activity the system resolves for the intent, as the system does. */
  @SuppressWarnings("unchecked")
  static <T extends Activity> T open(Intent intent) throws Exception {
    String name = RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(intent, 0).activityInfo.name;
    return Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup().get();
  }

  /** The next activity the app started. */
  static Intent next() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Runs the main looper (clock included) and the app's threads until done, 15 s at most. */
  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
    }
  }

  static void run(long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    await(() -> System.currentTimeMillis() > end);
  }

  /**
   * Taps a view. ButterKnife's listeners drop a tap until a post of the last one has run; a test
   * that ended right after a tap leaves that post unrun in the shared class, so it is run here.
   */
  static void click(View view) {
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    view.performClick();
  }

  /** The system binds the app's listener once access is granted, after the rules have loaded. */
  static NINotificationListenerService bindListener() throws Exception {
    NotificationRuleManager rules = NIApp.getAppState().getService(NotificationRuleManager.class);
    await(() -> !rules.ruleChanges().test().values().isEmpty());
    NINotificationListenerService listener =
        Robolectric.buildService(NINotificationListenerService.class).create().get();
    listener.onBind(new Intent(NotificationListenerService.SERVICE_INTERFACE));
    await(NIApp.getAppState().getService(NotificationServiceProxy.class)::isHostConnected);
    return listener;
  }

  /** Another app posts a notification that opens its intent; the system tells the listener. */
  static StatusBarNotification post(NINotificationListenerService listener, String pkg, int id,
      String title, String text, Intent open) {
    Context app = RuntimeEnvironment.getApplication();
    PendingIntent pi = PendingIntent.getActivity(app, id, open, PendingIntent.FLAG_IMMUTABLE);
    shadowOf(pi).setCreatorPackage(pkg);
    Notification n = new Notification.Builder(app).setContentTitle(title).setContentText(text)
        .setSmallIcon(android.R.drawable.ic_dialog_info).setContentIntent(pi).build();
    StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0,
        n, UserHandle.getUserHandleForUid(Process.myUid()), null, System.currentTimeMillis());
    shadowOf(listener).addActiveNotification(sbn);
    listener.onNotificationPosted(sbn);
    return sbn;
  }

  /** Installs apps on the device (before the app starts, from a test application's onCreate). */
  static void install(Context context, String... packages) {
    for (String pkg : packages) {
      PackageInfo info = new PackageInfo();
      info.packageName = pkg;
      info.applicationInfo = new ApplicationInfo();
      info.applicationInfo.packageName = pkg;
      info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
      shadowOf(context.getPackageManager()).installPackage(info);
    }
  }

  /** The screen's list, laid out tall enough to hold all its rows. */
  static RecyclerView list(Activity activity) {
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 320, 10000);
    return list;
  }

  /** The titles the screen's rows show, top to bottom. */
  static List<String> titles(Activity activity) {
    List<String> titles = new ArrayList<>();
    RecyclerView list = list(activity);
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView title = list.getChildAt(i).findViewById(R.id.title_view);
      if (title != null) {
        titles.add(title.getText().toString());
      }
    }
    return titles;
  }

  /** The n-th row (from 0) of the screen's list whose title is the text, or null. */
  static View row(Activity activity, String title, int n) {
    RecyclerView list = list(activity);
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView view = list.getChildAt(i).findViewById(R.id.title_view);
      if (view != null && title.equals(view.getText().toString()) && n-- == 0) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  /** Taps the preference's row in the settings list. */
  static void tap(PreferenceFragment fragment, String key) {
    ListView list = fragment.getView().findViewById(android.R.id.list);
    Preference preference = fragment.findPreference(key);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (list.getAdapter().getItem(i) == preference) {
        list.performItemClick(null, i, i);
      }
    }
  }
}
