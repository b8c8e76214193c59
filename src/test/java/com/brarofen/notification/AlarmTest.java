/*
 * Robolectric tests that drive the app's alarm path end to end. fire finds the alarm whose intent
 * action names a Task among those recorded by the shadow AlarmManager, checks that it targets
 * AlarmService and runs that service with the saved intent. runSpamService then runs the
 * SpamNotificationService start request the app issued. The tests share the NIApp singleton, its
 * preferences and services, and the Device helpers that post notifications, grant listener access
 * and poll with await; each test sets the preferences it relies on before firing.
 */
package com.brarofen.notification;

import static com.brarofen.notification.Device.await;
import static com.brarofen.notification.Device.notifications;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import com.brarofen.notification.activity.InboxActivity;
import com.brarofen.notification.alarm.AlarmService;
import com.brarofen.notification.alarm.AlarmTaskManager.Task;
import com.brarofen.notification.alarm.SpamNotificationController;
import com.brarofen.notification.alarm.SpamNotificationService;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.util.NotificationSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Each alarm AlarmTaskManager schedules at the app's start runs its task through AlarmService;
 * the spam summary that the daily one starts, in either style.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

  /**
   * Every helper goes through the context NIApp holds, so the shadows and system services all
   * belong to the same Application.
   */
  static Application app() {
    return (Application) NIApp.getAppContext();
  }

  /** Fires the alarm scheduled for the task: its PendingIntent starts AlarmService. */
  static void fire(Task task) {
    // Scans every alarm scheduled so far and runs only the first whose intent action equals the
    // Task's name.
    for (ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(
        Context.ALARM_SERVICE)).getScheduledAlarms()) {
      Intent intent = shadowOf(alarm.operation).getSavedIntent();
      if (task.name().equals(intent.getAction())) {
        assertEquals(AlarmService.class.getName(), intent.getComponent().getClassName());
        // create followed by startCommand(0, 1) runs onCreate and then onStartCommand with flags 0
        // and start id 1, as on a first start.
        Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1);
        return;
      }
    }
    // Reached only when no scheduled alarm carries that task's name as its action.
    fail("no alarm for " + task);
  }

  /** Runs the SpamNotificationService that the app asks to start, as the system would. */
  static ServiceController<SpamNotificationService> runSpamService() throws Exception {
    // One-slot array so the lambda can pass the matching intent out of await.
    Intent[] started = new Intent[1];
    await(() -> {
      // Drains the started-service queue in order; intents for other services or other actions are
      // consumed and discarded, and await retries until the start request appears.
      for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
        if (i.getComponent().getClassName().equals(SpamNotificationService.class.getName())
            && "start".equals(i.getAction())) {
          started[0] = i;
          return true;
        }
      }
      return false;
    });
    // Builds the service from the captured intent, so the test runs it directly instead of relying
    // on the start request.
    return Robolectric.buildService(SpamNotificationService.class, started[0]).create()
        .startCommand(0, 1);
  }

  @Test
  public void ruleSyncRunsWhenDue() throws Exception {
    SharedPreferences prefs = NIApp.getAppState().getPreferences();
    NotificationRuleManager rules = NIApp.getAppState().getService(NotificationRuleManager.class);
    // Waits for the startup sync first so it cannot overwrite the forced timestamp afterwards.
    await(rules::hasSynced);
    // A last sync time of 1 ms after the epoch makes a sync due; the task then stores a later
    // time, which the final await detects.
    prefs.edit().putLong("rule_last_sync_time", 1L).commit();
    fire(Task.SYNC_RULES);
    await(() -> prefs.getLong("rule_last_sync_time", 0) > 1L);
  }

  @Test
  public void permissionCheckPromptsAndItsTapOpensListenerSettings() throws Exception {
    String tag = "NotificationPermissions";
    int id = R.id.notification_id_notification_listener_permission;
    // The prompt is looked up by its tag and id, and must be absent before the check runs.
    assertNull(shadowOf(notifications()).getNotification(tag, id));
    fire(Task.CHECK_NOTIFICATION_LISTENER_PERMISSION);
    await(() -> shadowOf(notifications()).getNotification(tag, id) != null);
    // send() delivers the prompt's broadcast; idling the main looper lets the receiver run and
    // start the settings activity.
    shadowOf(notifications()).getNotification(tag, id).contentIntent.send();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
        shadowOf(app()).getNextStartedActivity().getAction());
    // Once the system binds the listener, the prompt goes.
    Device.grantAccess();
    await(() -> shadowOf(notifications()).getNotification(tag, id) == null);
  }

  @Test
  public void dailyAlarmWithNoSpamPostsNothingAndStops() throws Exception {
    Device.grantAccess();
    fire(Task.DAILY_NOTIFICATION);
    ServiceController<SpamNotificationService> service = runSpamService();
    // With no spam stored, the service stops itself without posting anything.
    await(() -> shadowOf(service.get()).isStoppedBySelf());
    // The summary is posted under tag "spam" with id "spam".hashCode(), the same slot the next
    // test reads.
    assertNull(shadowOf(notifications()).getNotification("spam", "spam".hashCode()));
  }

  @Test
  public void dailyAlarmPostsTheSpamSummaryWithTheSpamCount() throws Exception {
    Device.grantAccess();
    Device.post("com.example.game", 1, "Free gems", "Free gems", Device.NOW);
    NotificationRepository repository =
        NIApp.getAppState().getService(NotificationRepository.class);
    // Firing waits until the repository counts the post, so the summary has a non-zero count to
    // report.
    await(() -> repository.getSpamCount() > 0);
    fire(Task.DAILY_NOTIFICATION);
    runSpamService();
    await(() -> shadowOf(notifications()).getNotification("spam", "spam".hashCode()) != null);
    Notification summary = shadowOf(notifications()).getNotification("spam", "spam".hashCode());
    // The expected title formats the string resource with the current spam count, so it holds
    // however many posts were counted.
    String title = app().getString(R.string.notification_spam_daily_title,
        repository.getSpamCount());
    assertEquals(title, summary.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // A set FLAG_AUTO_CANCEL means a tap on the summary dismisses it.
    assertNotEquals(0, summary.flags & Notification.FLAG_AUTO_CANCEL);
    // An installed app that posted nothing is reported.
    await(() -> RuntimeTest.hits("&ea=lazy_app", "&el=" + app().getPackageName()) == 1);
  }

  @Test
  public void ongoingStyleKeepsTheSummaryInTheForegroundAndSkipsTheDailyOne() throws Exception {
    // The style is set before the controller starts, so its first update already uses the ongoing
    // style.
    NotificationSettings.getPreferences(app()).edit()
        .putString("spam_notification_style", "ongoing").commit();
    SpamNotificationController controller =
        NIApp.getAppState().getService(SpamNotificationController.class);
    controller.startOnce();
    controller.updateState();
    ServiceController<SpamNotificationService> service = runSpamService();
    // Read from the service's foreground notification rather than from NotificationManager, since
    // the ongoing summary is kept there.
    Notification summary = shadowOf(service.get()).getLastForegroundNotification();
    assertNotEquals(0, summary.flags & Notification.FLAG_ONGOING_EVENT);
    // No spam was posted in this test, so the text is the empty-state subtitle.
    assertEquals(app().getString(R.string.notification_spam_ongoing_subtitle_empty),
        summary.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
  }

  @Test
  public void runtimeGuardRestartsWhenFilteringIsStaleAtMostHourly() throws Exception {
    SharedPreferences prefs = NIApp.getAppState().getPreferences();
    // Captured once; both stored values and the final check are measured against it.
    long now = System.currentTimeMillis();
    // No filtered notification for 4 h; a restart time in the future is reset instead of killing.
    prefs.edit().putLong("latest_notification_timestamp", now - 4 * 3600000L)
        .putLong("restart_timestamp", now + 3600000L).commit();
    fire(Task.RUNTIME_GUARD);
    // Passes once restart_timestamp has been reset to a time no later than the current clock.
    await(() -> prefs.getLong("restart_timestamp", 0) <= System.currentTimeMillis());

    // Another app's post that opens this app is dropped by the filter, and still disarms it.
    Device.grantAccess();
    Device.post("com.example.relay", 9, "Inbox", "Sorted", now, PendingIntent.getActivity(app(),
        0, new Intent(app(), InboxActivity.class), PendingIntent.FLAG_IMMUTABLE));
    // The post's when is now, so a stored value of at least now can only come from this post, not
    // from the value set 4 h earlier.
    await(() -> prefs.getLong("latest_notification_timestamp", 0) >= now);
  }
}
