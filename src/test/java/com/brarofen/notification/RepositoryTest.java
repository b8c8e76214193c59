package com.brarofen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.BundledNotificationService;
import com.brarofen.notification.app.main.NotificationCacheService;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.app.main.NotificationServiceProxy;
import com.brarofen.notification.app.main.PendingIntentCache;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NICategoryGroup;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.model.NotificationKey;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;

import io.reactivex.Observable;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.Servers;

/** The store, fed as the app feeds it: posted notifications through the proxy and the filter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RepositoryTest.App.class)
public class RepositoryTest {

  /** Put in "content" (news) by the test's own rule; OTHER has no rule and stays in "others". */
  static final String NEWS = "com.example.news", OTHER = "com.example.other";
  static final long NOW = System.currentTimeMillis(), HOUR = 3600000L;
  static HttpServer server;

  /** The device: NEWS is installed before the app starts, so its first sync fetches its rule. */
  public static class App extends HostApp {
    @Override
    public void onCreate() {
      PackageInfo info = new PackageInfo();
      info.packageName = NEWS;
      info.applicationInfo = new ApplicationInfo();
      info.applicationInfo.packageName = NEWS;
      shadowOf(getPackageManager()).installPackage(info);
      super.onCreate();
    }
  }

  @BeforeClass
  public static void startServer() throws Exception {
    File rules = File.createTempFile("rules", ".json");
    Files.write(rules.toPath(), ("[{\"packageName\":\"" + NEWS + "\",\"ruleVersion\":1,\"rules\":"
        + "[{\"rule\":{\"type\":\"LEAF\"},\"tags\":[{\"key\":\"news\"}],\"priority\":0}]}]")
        .getBytes());
    System.setProperty("ni.rules", rules.getPath());
    server = Servers.start(0);
    System.setProperty("ni.server", "http://127.0.0.1:" + server.getAddress().getPort());
  }

  @AfterClass
  public static void stopServer() {
    server.stop(0);
    System.clearProperty("ni.rules");
    System.clearProperty("ni.server");
  }

  NotificationRepository repo;
  final List<NotificationRepository.Change> changes = new CopyOnWriteArrayList<>();

  /** The filter takes posted notifications once the rules are loaded. */
  @Before
  public void started() throws Exception {
    boolean[] loaded = {false};
    NIApp.getAppState().getService(NotificationRuleManager.class).ruleChanges()
        .subscribe(b -> loaded[0] = true);
    await(() -> loaded[0]);
    repo = NIApp.getAppState().getService(NotificationRepository.class);
    repo.observeChanges().subscribe(changes::add);
  }

  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }

  static <T> List<T> get(Observable<T> source) throws Exception {
    List<T> items = new CopyOnWriteArrayList<>();
    boolean[] done = {false};
    source.subscribe(items::add, Throwable::printStackTrace, () -> done[0] = true);
    await(() -> done[0]);
    return items;
  }

  static StatusBarNotification post(String pkg, int id, long when) {
    PendingIntent content = PendingIntent.getActivity(NIApp.getAppContext(), id, new Intent(pkg), 0);
    shadowOf(content).setCreatorPackage(pkg);
    Notification n = new Notification.Builder(NIApp.getAppContext())
        .setSmallIcon(android.R.drawable.star_on).setContentTitle(pkg + id).setContentText("text")
        .setWhen(when).setContentIntent(content).build();
    StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, Process.myUid(),
        0, 0, n, Process.myUserHandle(), when);
    NIApp.getAppState().getService(NotificationServiceProxy.class).onNotificationPosted(sbn);
    return sbn;
  }

  /** Posts and waits until the store has announced each one (Change 1 or 2); returns the last. */
  int store(Object... pkgIdWhen) throws Exception {
    long expected = stored().count() + pkgIdWhen.length / 3;
    for (int i = 0; i < pkgIdWhen.length; i += 3) {
      post((String) pkgIdWhen[i], (Integer) pkgIdWhen[i + 1], (Long) pkgIdWhen[i + 2]);
    }
    await(() -> stored().count() >= expected);
    return stored().reduce((a, b) -> b).get().type;
  }

  Stream<NotificationRepository.Change> stored() {
    return changes.stream().filter(c -> c.type <= 2);
  }

  @Test
  public void storesWithCategoryAndCounts() throws Exception {
    store(NEWS, 1, NOW - HOUR, NEWS, 2, NOW - HOUR, OTHER, 1, NOW - HOUR);
    List<NINotification> all = get(repo.queryNotifications(0, NOW, null));
    assertEquals(3, all.size());
    for (NINotification n : all) {
      assertEquals(n.packageName.equals(NEWS) ? "content" : "others", n.category.key);
    }
    assertEquals(3, repo.getTotalCount());
    assertEquals(2, repo.getBundleCount("content"));
    assertEquals(1, repo.getSpamCount());

    // The same key again updates its record.
    assertEquals(2, store(NEWS, 1, NOW - HOUR));
    assertEquals(3, repo.getTotalCount());

    // NotificationReporter: a notification gone from the status bar is marked removed.
    long before = stored().count();
    StatusBarNotification sbn = post(OTHER, 7, NOW);
    await(() -> stored().count() > before);
    NIApp.getAppState().getService(NotificationServiceProxy.class).onNotificationRemoved(sbn);
    NotificationKey key = new NotificationKey(sbn.getKey(), null, 7);
    await(() -> SQLite.select().from(NotificationRecord.class)
        .where(NotificationColumns.notificationKey.eq(key)).and(NotificationColumns.removed.eq(true))
        .querySingle() != null);
  }

  @Test
  public void queriesByCategoryAndTime() throws Exception {
    store(NEWS, 1, NOW - 3 * HOUR, NEWS, 2, NOW - 2 * HOUR, OTHER, 1, NOW - HOUR);
    long from = NOW - 150 * 60000L;
    List<NINotificationGroup> groups = get(repo.queryGroups("content", from, NOW, null));
    assertEquals(1, groups.size());
    assertEquals(NEWS, groups.get(0).groupKey.packageName);
    assertEquals(1, groups.get(0).notifications.size());
    assertEquals(2, groups.get(0).notifications.get(0).notificationId);

    List<NICategoryGroup> categories = get(repo.queryCategoryGroups(from, NOW, null));
    assertEquals(2, categories.size());
    List<NINotification> latest = get(repo.queryNotifications(from, NOW, r -> r.tagKey.equals("others")));
    assertEquals(1, latest.size());
    assertEquals(OTHER, latest.get(0).packageName);
  }

  @Test
  public void clearsRanges() throws Exception {
    store(NEWS, 1, NOW - 3 * HOUR, NEWS, 2, NOW - HOUR, OTHER, 1, NOW - 3 * HOUR,
        OTHER, 2, NOW - HOUR);
    long from = NOW - 2 * HOUR;
    assertEquals(true, get(repo.deleteSpamInRange(from, NOW)).get(0));
    assertEquals(3, repo.getTotalCount());
    assertEquals(1, repo.getSpamCount());
    assertEquals(true, get(repo.deleteAllInRange(from, NOW)).get(0));
    assertEquals(2, repo.getTotalCount());
    assertEquals(1, repo.getBundleCount("content"));
    assertTrue(changes.stream().anyMatch(c -> c.type == 6));
    List<NINotification> left = get(repo.queryNotifications(0, NOW, null));
    assertEquals(2, left.size());
    assertTrue(left.get(0).when < from && left.get(1).when < from);
  }

  @Test
  public void movesAnAppToAnotherCategory() throws Exception {
    store(OTHER, 1, NOW - HOUR);
    assertEquals(true, get(repo.moveCategory(OTHER, "others", "content")).get(0));
    assertEquals(1, repo.getBundleCount("content"));
    // Its saved setting sends its next notifications there too.
    store(OTHER, 2, NOW);
    List<NINotificationGroup> groups = get(repo.queryGroups("content", 0, NOW, null));
    assertEquals(2, groups.get(0).notifications.size());
  }

  /** An INSTANT category ("content", news) gets one summary with its count. */
  @Test
  public void summarisesInstantCategoryAndDismisses() throws Exception {
    store(NEWS, 1, NOW - HOUR, NEWS, 2, NOW, OTHER, 1, NOW);
    ShadowNotificationManager manager = shadowOf((NotificationManager)
        NIApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE));
    int id = "content".hashCode();
    await(() -> manager.getNotification("content", id) != null
        && manager.getNotification("content", id).number == 2);
    assertEquals(1, manager.size());
    NIApp.getAppState().getService(BundledNotificationService.class).dismissCategory("content");
    assertNull(manager.getNotification("content", id));
  }

  /** A content intent outlives the process: the alarm carries it to the next one. */
  @Test
  public void keepsContentIntentsAcrossProcessDeath() throws Exception {
    StatusBarNotification sbn = post(OTHER, 1, NOW);
    shadowOf(Looper.getMainLooper()).idle();
    NotificationKey key = new NotificationKey(sbn.getKey(), null, 1);
    PendingIntentCache cache = NIApp.getAppState().getService(PendingIntentCache.class);
    assertSame(sbn.getNotification().contentIntent, cache.getPendingIntent(key));

    // The alarm fires in a new process, whose cache starts empty.
    AlarmManager alarms = (AlarmManager) NIApp.getAppContext().getSystemService(Context.ALARM_SERVICE);
    PendingIntent alarm = cacheAlarm(alarms);
    alarms.cancel(alarm);
    cache.clear();
    ShadowProcess.setPid(Process.myPid() + 1);
    Robolectric.buildService(NotificationCacheService.class, shadowOf(alarm).getSavedIntent())
        .create().startCommand(0, 1);
    assertSame(sbn.getNotification().contentIntent, cache.getPendingIntent(key));
    assertNotNull(cacheAlarm(alarms));
  }

  static PendingIntent cacheAlarm(AlarmManager alarms) {
    for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
      Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
      if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName()
          .equals(NotificationCacheService.class.getName())) {
        return alarm.operation;
      }
    }
    return null;
  }
}
