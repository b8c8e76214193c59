/*
 * Exercises the notification store through the same path the app uses: notifications are posted on
 * the simulated device, pass through the listener and filter, and are then read back with the
 * repository's Observable queries. The setup grants listener access before each test, then records
 * every repository change in a thread-safe list. store() uses the count of type 1 and 2 changes in
 * that list to know when its posts have landed. get() collects a finite query until it completes.
 * The last test checks that the pending-intent cache is refilled by the cache service's alarm
 * after the process id changes.
 */
package com.brarofen.notification;

import static com.brarofen.notification.Device.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationCacheService;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.app.main.PendingIntentCache;
import com.brarofen.notification.model.NICategoryGroup;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.model.NotificationKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

/** The store, fed as the app feeds it: posted notifications through the listener and the filter. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

  /** WhatsApp's rule puts it in "message"; OTHER has no rule and stays in "others" (spam). */
  static final String CHAT = "com.whatsapp", OTHER = "com.example.other";
  /**
   * Every post time is an offset from Device.NOW in milliseconds, so query windows such as (0,
   * NOW) and the 150-minute window below select a known set of posts.
   */
  static final long NOW = Device.NOW, HOUR = 3600000L;

  NotificationRepository repo;
  /**
   * Emissions can be added to this list while the test thread streams over it; a copy-on-write
   * list lets both happen without a ConcurrentModificationException.
   */
  final List<NotificationRepository.Change> changes = new CopyOnWriteArrayList<>();

  @Before
  public void started() throws Exception {
    // Access is granted first so the listener is running when the repository is fetched and
    // subscribed.
    Device.grantAccess();
    repo = NIApp.getAppState().getService(NotificationRepository.class);
    // The subscription is made before any post in the test, so every store announcement caused by
    // that test is captured.
    repo.observeChanges().subscribe(changes::add);
  }

  /**
   * Blocks until the source completes and returns everything it emitted; an error is only printed
   * and does not set the done flag.
   */
  static <T> List<T> get(Observable<T> source) throws Exception {
    List<T> items = new CopyOnWriteArrayList<>();
    // A one-element array, because a lambda cannot assign a captured local.
    boolean[] done = {false};
    source.subscribe(items::add, Throwable::printStackTrace, () -> done[0] = true);
    await(() -> done[0]);
    return items;
  }

  static StatusBarNotification post(String pkg, int id, long when) {
    // The title is the package plus the id, for example OTHER with id 1 gives
    // "com.example.other1"; the text is always "text".
    return Device.post(pkg, id, pkg + id, "text", when);
  }

  /** Posts and waits until the store has announced each one (Change 1 or 2); returns the last. */
  int store(Object... pkgIdWhen) throws Exception {
    // The arguments come in triples of package, id and time, so nine arguments expect three more
    // stored changes than are counted now.
    long expected = stored().count() + pkgIdWhen.length / 3;
    for (int i = 0; i < pkgIdWhen.length; i += 3) {
      post((String) pkgIdWhen[i], (Integer) pkgIdWhen[i + 1], (Long) pkgIdWhen[i + 2]);
    }
    // The wait uses >= rather than == so that extra announcements do not make it hang.
    await(() -> stored().count() >= expected);
    // Returns the type of the newest stored change; a repost of an existing key gives 2, as the
    // first test checks.
    return stored().reduce((a, b) -> b).get().type;
  }

  Stream<NotificationRepository.Change> stored() {
    // Only types 1 and 2 count as store announcements; higher change types are ignored by store().
    return changes.stream().filter(c -> c.type <= 2);
  }

  @Test
  public void storesWithCategoryAndCounts() throws Exception {
    // Two chat posts and one from the unruled package, all an hour old, so all three fall inside
    // (0, NOW).
    store(CHAT, 1, NOW - HOUR, CHAT, 2, NOW - HOUR, OTHER, 1, NOW - HOUR);
    List<NINotification> all = get(repo.queryNotifications(0, NOW, null));
    assertEquals(3, all.size());
    for (NINotification n : all) {
      assertEquals(n.packageName.equals(CHAT) ? "message" : "others", n.category.key);
    }
    assertEquals(3, repo.getTotalCount());
    assertEquals(2, repo.getBundleCount("message"));
    // The one spam notification is the one from OTHER, which has no rule and lands in "others".
    assertEquals(1, repo.getSpamCount());

    // The same key again updates its record.
    assertEquals(2, store(CHAT, 1, NOW - HOUR));
    // Reposting CHAT id 1 updates the existing record, so the total stays at 3.
    assertEquals(3, repo.getTotalCount());
  }

  @Test
  public void queriesByCategoryAndTime() throws Exception {
    store(CHAT, 1, NOW - 3 * HOUR, CHAT, 2, NOW - 2 * HOUR, OTHER, 1, NOW - HOUR);
    // The window starts 2.5 hours before NOW. It leaves out CHAT id 1, posted at -3h, and keeps
    // CHAT id 2 at -2h and OTHER at -1h.
    long from = NOW - 150 * 60000L;
    List<NINotificationGroup> groups = get(repo.queryGroups("message", from, NOW, null));
    assertEquals(1, groups.size());
    assertEquals(CHAT, groups.get(0).groupKey.packageName);
    // Inside the window the message group holds only one notification, id 2.
    assertEquals(1, groups.get(0).notifications.size());
    assertEquals(2, groups.get(0).notifications.get(0).notificationId);

    List<NICategoryGroup> categories = get(repo.queryCategoryGroups(from, NOW, null));
    // The two posts in the window make one "message" category group and one "others" category
    // group.
    assertEquals(2, categories.size());
    // The predicate filters on the record's tagKey, so only the "others" post is returned.
    List<NINotification> latest = get(repo.queryNotifications(from, NOW, r -> r.tagKey.equals("others")));
    assertEquals(1, latest.size());
    assertEquals(OTHER, latest.get(0).packageName);
  }

  /** A content intent outlives the process: the alarm carries it to the next one. */
  @Test
  public void keepsContentIntentsAcrossProcessDeath() throws Exception {
    StatusBarNotification sbn = post(OTHER, 1, NOW);
    // The cache is keyed by the status-bar key, a null tag and the notification id.
    NotificationKey key = new NotificationKey(sbn.getKey(), null, 1);
    PendingIntentCache cache = NIApp.getAppState().getService(PendingIntentCache.class);
    // The cache is filled asynchronously after the post, so the test waits for it.
    await(() -> cache.getPendingIntent(key) != null);
    assertSame(sbn.getNotification().contentIntent, cache.getPendingIntent(key));

    // The alarm fires in a new process, whose cache starts empty.
    AlarmManager alarms = (AlarmManager) NIApp.getAppContext().getSystemService(Context.ALARM_SERVICE);
    // The alarm holds the cache service intent. It is cancelled and the cache cleared so that the
    // state looks like a new process, and so that the later lookup finds only an alarm scheduled
    // again.
    PendingIntent alarm = cacheAlarm(alarms);
    alarms.cancel(alarm);
    cache.clear();
    // Changing the pid makes the service see a different process from the one that cached the
    // intent.
    ShadowProcess.setPid(Process.myPid() + 1);
    // The service is started with the very intent the alarm would deliver.
    Robolectric.buildService(NotificationCacheService.class, shadowOf(alarm).getSavedIntent())
        .create().startCommand(0, 1);
    assertSame(sbn.getNotification().contentIntent, cache.getPendingIntent(key));
    // After restoring the cache, the service has scheduled a cache alarm again.
    assertNotNull(cacheAlarm(alarms));
  }

  static PendingIntent cacheAlarm(AlarmManager alarms) {
    for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
      // An alarm may have no PendingIntent operation; the saved intent's component identifies the
      // target.
      Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
      if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName()
          .equals(NotificationCacheService.class.getName())) {
        return alarm.operation;
      }
    }
    // Null means no scheduled alarm targets NotificationCacheService.
    return null;
  }
}
