/*
 * Covers the app's per-process startup and background services. startProcess makes the activity
 * manager report a given process name for this pid and then reruns the Application's attach and
 * onCreate, so NIApp picks a new static app state. Other tests check manifest entry points,
 * analytics hits counted from the logcat lines of the analytics log tag, and the crash and error
 * logs written by the main controller and CrashLogHandler.
 */
package com.brarofen.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;

import com.brarofen.notification.app.BaseAppState;
import com.brarofen.notification.app.BlankAppState;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.listener.ListenerAppCache;
import com.brarofen.notification.app.main.CrashLogHandler;
import com.brarofen.notification.app.main.MainModule;
import com.brarofen.notification.daemon.DaemonActivity;
import com.brarofen.notification.daemon.ListenerDaemonActivity;
import com.brarofen.notification.receiver.BootReceiver;
import com.brarofen.notification.statistics.StatisticsManager;
import com.brarofen.notification.util.StoragePathUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The app's background half from its start: states, statistics, crash logs. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {

  /**
   * The process name is taken from the running-process list for this pid, so that list is replaced
   * by a single entry before the app is created.
   */
  static BaseAppState startProcess(String name) {
    Context base = RuntimeEnvironment.getApplication().getBaseContext();
    shadowOf((ActivityManager) base.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
        Collections.singletonList(new RunningAppProcessInfo(name, Process.myPid(), null)));
    NIApp app = new NIApp();
    // attachBaseContext is protected on ContextWrapper, so it is called reflectively to attach the
    // new Application to the test's base context.
    ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
        ClassParameter.from(Context.class, base));
    app.onCreate();
    // onCreate replaced the static state, so getAppState now returns the one built for this
    // process name.
    return NIApp.getAppState();
  }

  @Test
  public void eachProcessGetsTheStateOfItsName() {
    // The test's own process is the main process, which has statistics.
    assertTrue(NIApp.getAppState() instanceof MainModule);
    assertNotNull(NIApp.getStatistics());
    assertTrue(startProcess("com.brarofen.notification:listener") instanceof ListenerAppCache);
    // After a start in the listener process, statistics are null.
    assertNull(NIApp.getStatistics());
    // A name with an unknown suffix gets the blank state.
    assertTrue(startProcess("com.brarofen.notification:other") instanceof BlankAppState);
  }

  @Test
  public void bootAndDaemonEntryPointsReachTheirProcesses() throws Exception {
    PackageManager pm = NIApp.getAppContext().getPackageManager();
    // The boot broadcast resolves to BootReceiver as its first receiver.
    assertEquals(BootReceiver.class.getName(), pm.queryBroadcastReceivers(
        new Intent(Intent.ACTION_BOOT_COMPLETED), 0).get(0).activityInfo.name);
    for (Class<? extends Activity> daemon : Arrays.asList(DaemonActivity.class,
        ListenerDaemonActivity.class)) {
      // Each daemon activity has already finished by the end of onCreate.
      assertTrue(Robolectric.buildActivity(daemon).create().get().isFinishing());
    }
    // The listener daemon is declared to run in the listener process.
    assertEquals("com.brarofen.notification:listener", pm.getActivityInfo(
        new ComponentName(NIApp.getAppContext(), ListenerDaemonActivity.class), 0).processName);
  }

  /** The analytics hits that carry every part. */
  static long hits(String... parts) {
    // Counts log lines under the analytics tag that contain every given part; with no parts, every
    // line counts.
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
    // One interactive event shows up as two hits, one per tracker, so two "tap" hits mean dispatch
    // has caught up. The non-interaction event gives only one hit.
    Device.await(() -> hits("&ea=tap") == 2);
    // The page is logged as "/inbox/all", without the scheme it was tracked with.
    assertEquals(2, hits("&t=screenview", "&cd=/inbox/all"));
    assertEquals(1, hits("&ea=auto"));
    // The user metrics reported at start ride on the hits: channel and listener permission.
    assertEquals(2, hits("&ea=tap", "&cd2=debug", "&cd7=off"));
  }

  @Test
  public void crashLogHandlerIsTheUncaughtHandlerAndLogsErrors() throws Exception {
    // The main controller is installed as the default uncaught-exception handler.
    assertSame(NIApp.getMainController(), Thread.getDefaultUncaughtExceptionHandler());
    // With no SD card the logs go to the files dir.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
    // Made first: two calls at once can't both make the folder.
    File log = new File(StoragePathUtil.getNestedDirectory(NIApp.getAppContext(), "diagnose",
        "notification"), "error_log.txt");
    // With external storage unmounted, the nested "diagnose"/"notification" request resolves to
    // filesDir/diagnose.
    assertEquals(new File(NIApp.getAppContext().getFilesDir(), "diagnose/error_log.txt"), log);
    // logError writes asynchronously, so the test waits until the file exists and holds the
    // message.
    NIApp.getMainController().logError(new IllegalStateException("rule sync broke"));
    Device.await(() -> log.exists()
        && new String(Files.readAllBytes(log.toPath())).contains("broke"));
    // A crash's log is written before the process ends, not queued behind it.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
    // A separate handler is called directly while the default handler is a no-op, and the default
    // is restored right afterwards.
    new CrashLogHandler(NIApp.getAppContext())
        .uncaughtException(Thread.currentThread(), new IllegalStateException("crashed"));
    Thread.setDefaultUncaughtExceptionHandler(NIApp.getMainController());
    // The crash log sits next to error_log.txt and is read without waiting, which shows it was
    // written before uncaughtException returned.
    assertTrue(new String(Files.readAllBytes(new File(log.getParentFile(), "last_crash_log.txt")
        .toPath())).contains("crashed"));
  }
}
