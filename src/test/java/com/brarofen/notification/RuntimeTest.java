package com.brarofen.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.content.Context;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.brarofen.notification.app.BaseAppState;
import com.brarofen.notification.app.BlankAppState;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.listener.ListenerAppCache;
import com.brarofen.notification.app.listener.NINotificationListenerService;
import com.brarofen.notification.app.main.MainModule;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.app.main.NotificationServiceProxy;
import com.brarofen.notification.daemon.DaemonActivity;
import com.brarofen.notification.daemon.ListenerDaemonActivity;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationKey;
import com.brarofen.notification.receiver.BootReceiver;
import com.brarofen.notification.statistics.StatisticsManager;
import com.brarofen.notification.util.StoragePathUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.Servers;

/** The app's background half from its start: states, the listener link, statistics, crash logs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RuntimeTest.App.class)
public class RuntimeTest {

  /** The device: an app with rules is installed, so the rules load and the filter starts. */
  public static class App extends HostApp {
    @Override
    public void onCreate() {
      PackageInfo info = new PackageInfo();
      info.packageName = "com.tencent.mm";
      info.applicationInfo = new ApplicationInfo();
      info.applicationInfo.packageName = info.packageName;
      shadowOf(getPackageManager()).installPackage(info);
      super.onCreate();
    }
  }

  @BeforeClass
  public static void startServer() {
    System.setProperty("ni.server", "http://127.0.0.1:" + Servers.start(0).getAddress().getPort());
  }

  /** Lets the main looper and the app's threads run until done holds; fails after 15 s. */
  static void await(Callable<Boolean> done) throws Exception {
    for (int i = 0; !done.call(); i++) {
      assertTrue("timed out", i < 300);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
  }

  /** The system binds the listener once the user grants access; it then links to the host. */
  static NINotificationListenerService bindListener() throws Exception {
    NotificationRuleManager rules = NIApp.getAppState().getService(NotificationRuleManager.class);
    await(() -> !rules.ruleChanges().test().values().isEmpty());
    NINotificationListenerService listener =
        Robolectric.buildService(NINotificationListenerService.class).create().get();
    listener.onBind(new Intent(NotificationListenerService.SERVICE_INTERFACE));
    NotificationServiceProxy proxy = NIApp.getAppState().getService(NotificationServiceProxy.class);
    await(proxy::isHostConnected);
    // The re-feed that the link starts reads the status bar before a test changes it.
    Completable.complete().subscribeOn(NIApp.getSingleThreadScheduler()).blockingAwait();
    return listener;
  }

  /** Puts a notification of another app on the status bar, as the listener sees it. */
  static StatusBarNotification show(NINotificationListenerService listener, String pkg,
      String title) {
    Notification n = new Notification.Builder(NIApp.getAppContext())
        .setSmallIcon(R.drawable.ic_status_bar).setContentTitle(title).setContentText(title)
        .build();
    StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 7, "t", 10001, 0, n,
        UserHandle.CURRENT, null, System.currentTimeMillis());
    shadowOf(listener).addActiveNotification(sbn);
    return sbn;
  }

  /** Shows a notification and tells the listener that it was posted, as the system does. */
  static StatusBarNotification post(NINotificationListenerService listener, String pkg,
      String title) {
    StatusBarNotification sbn = show(listener, pkg, title);
    listener.onNotificationPosted(sbn);
    return sbn;
  }

  /** The notification of the package in a stored (1) or updated (2) change, or null. */
  static NINotification stored(TestObserver<NotificationRepository.Change> changes, String pkg) {
    return changes.values().stream().filter(c -> c.type <= 2 && c.data != null)
        .map(c -> (NINotification) c.data).filter(n -> n.packageName.equals(pkg))
        .findFirst().orElse(null);
  }

  @Test
  public void postedNotificationIsStoredClassifiedAndSpamIsCancelledAtTheListener()
      throws Exception {
    NINotificationListenerService listener = bindListener();
    TestObserver<NotificationRepository.Change> changes =
        NIApp.getAppState().getService(NotificationRepository.class).observeChanges().test();
    StatusBarNotification sbn = post(listener, "com.example.shop", "Big sale");
    // Stored as new (1), or as known (2) when an earlier test's app stored it first.
    await(() -> stored(changes, "com.example.shop") != null);
    NINotification stored = stored(changes, "com.example.shop");
    assertEquals("others", stored.category.key);
    assertTrue(NotificationRuleManager.isSpam(stored));
    // Spam leaves the status bar: the proxy's cancel reaches the listener over the link.
    await(() -> listener.getActiveNotifications().length == 0);

    listener.onNotificationRemoved(sbn);
    NotificationKey key = new NotificationKey(sbn.getKey(), sbn.getTag(), sbn.getId());
    await(() -> SQLite.select().from(NotificationRecord.class)
        .where(NotificationColumns.notificationKey.eq(key)).querySingle().removed);
  }

  static BaseAppState startProcess(String name) {
    Context base = RuntimeEnvironment.getApplication().getBaseContext();
    shadowOf((ActivityManager) base.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
        Collections.singletonList(new RunningAppProcessInfo(name, Process.myPid(), null)));
    NIApp app = new NIApp();
    ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
        ClassParameter.from(Context.class, base));
    app.onCreate();
    return NIApp.getAppState();
  }

  @Test
  public void eachProcessGetsTheStateOfItsName() {
    assertTrue(NIApp.getAppState() instanceof MainModule);
    assertNotNull(NIApp.getStatistics());
    assertTrue(startProcess("com.brarofen.notification:listener") instanceof ListenerAppCache);
    assertNull(NIApp.getStatistics());
    assertTrue(startProcess("com.brarofen.notification:other") instanceof BlankAppState);
  }

  @Test
  public void bootAndDaemonEntryPointsReachTheirProcesses() throws Exception {
    PackageManager pm = NIApp.getAppContext().getPackageManager();
    assertEquals(BootReceiver.class.getName(), pm.queryBroadcastReceivers(
        new Intent(Intent.ACTION_BOOT_COMPLETED), 0).get(0).activityInfo.name);
    for (Class<? extends Activity> daemon : Arrays.asList(DaemonActivity.class,
        ListenerDaemonActivity.class)) {
      assertTrue(Robolectric.buildActivity(daemon).create().get().isFinishing());
    }
    assertEquals("com.brarofen.notification:listener", pm.getActivityInfo(
        new ComponentName(NIApp.getAppContext(), ListenerDaemonActivity.class), 0).processName);
  }

  /** The analytics hits that carry every part. */
  static long hits(String... parts) {
    return ShadowLog.getLogsForTag("GAv4").stream()
        .filter(l -> Arrays.stream(parts).allMatch(l.msg::contains)).count();
  }

  @Test
  public void pagesGoToBothTrackersAndNonInteractionEventsToTheFirstOnly() throws Exception {
    StatisticsManager stats = NIApp.getStatistics();
    stats.trackPage("ni://inbox/all");
    stats.trackPage("ni://inbox/all");
    stats.trackEvent(new StatisticsManager.Event.Builder().setCategory("test").setAction("auto")
        .setNonInteraction(true).build());
    stats.trackEvent(new StatisticsManager.Event.Builder().setCategory("test").setAction("tap")
        .build());
    await(() -> hits("&ea=tap") == 2);
    assertEquals(2, hits("&t=screenview", "&cd=/inbox/all"));
    assertEquals(1, hits("&ea=auto"));
    // The user metrics reported at start ride on the hits: channel and listener permission.
    assertEquals(2, hits("&ea=tap", "&cd2=debug", "&cd7=off"));
  }

  @Test
  public void crashLogHandlerIsTheUncaughtHandlerAndLogsErrors() throws Exception {
    assertSame(NIApp.getMainController(), Thread.getDefaultUncaughtExceptionHandler());
    // Made first: two calls at once can't both make the folder.
    File log = new File(StoragePathUtil.getNestedDirectory(NIApp.getAppContext(), "diagnose",
        "notification"), "error_log.txt");
    NIApp.getMainController().logError(new IllegalStateException("rule sync broke"));
    await(() -> log.exists() && new String(Files.readAllBytes(log.toPath())).contains("broke"));
  }
}
