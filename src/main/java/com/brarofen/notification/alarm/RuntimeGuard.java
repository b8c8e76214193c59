/*
 * Watchdog that kills the app process when notification filtering seems stalled.
 * onNotificationPosted arms a one-minute timer on the main looper, and onFilterNotificationPosted
 * records a timestamp and cancels that timer. So a system notification not followed within a
 * minute by a filter notification leads to restartProcess. RestartCheckTask, every three hours,
 * restarts when there has been no filtered notification, or no rule sync, for three hours.
 * restartProcess kills at most once per hour.
 */
package com.brarofen.notification.alarm;

import com.brarofen.base.utils.DateUtil;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.brarofen.base.log.Log;
import com.brarofen.notification.app.NIApp;

public class RuntimeGuard {

  /**
   * Shared by all postings so removeCallbacksAndMessages can cancel the pending restart.
   */
  private Runnable restartRunnable = new RestartRunnable(this);
  private Handler handler = new Handler(Looper.getMainLooper());

  public void onNotificationPosted() {
    Log.d("RuntimeGuard", "on system notification posted");
    long lastNotificationTime = NIApp.getAppState().getPreferences().getLong("latest_notification_timestamp", -1);
    // Until the first filter notification has stored a timestamp (default -1), no timer is armed,
    // so a fresh install is not restarted.
    if (lastNotificationTime >= 0) {
      // Clears whatever this handler has pending so only one timer runs; each system notification
      // restarts the one-minute countdown.
      handler.removeCallbacksAndMessages(null);
      handler.postDelayed(restartRunnable, DateUtil.MINUTE);
    }
  }

  public void onFilterNotificationPosted() {
    Log.d("RuntimeGuard", "on filter notification posted");
    NIApp.getAppState().getPreferences().edit().putLong("latest_notification_timestamp", System.currentTimeMillis()).apply();
    handler.removeCallbacksAndMessages(null);
  }

  static void restartProcess() {
    SharedPreferences pref = NIApp.getAppState().getPreferences();
    // The default 0 lets the first restart ever pass the one-hour check.
    long lastRestartTime = pref.getLong("restart_timestamp", 0);
    long current = System.currentTimeMillis();
    // If the clock moved backwards, the stored stamp is reset to now without killing, so the hour
    // is measured from the new time.
    if (current < lastRestartTime) {
      pref.edit().putLong("restart_timestamp", current).apply();
    } else if (current - lastRestartTime >= 3600000L) {
      // one hour
      pref.edit().putLong("restart_timestamp", current).commit();

      Log.d("RuntimeGuard", "kill my self " + android.os.Process.myPid());
      android.os.Process.killProcess(android.os.Process.myPid());
      System.exit(0);
    }
  }

  public static class RestartCheckTask implements ScheduledTask {

    /**
     * Three hours in milliseconds; used as both the repeat interval and the staleness limit for
     * notifications and syncs.
     */
    static final long INTERVAL = 10800000L;

    @Override
    public long getTriggerTime() {
      // The first check is one full interval from now.
      return System.currentTimeMillis() + getIntervalMillis();
    }

    @Override
    public long getIntervalMillis() {
      return INTERVAL;
    }

    @Override
    public void execute() {
      SharedPreferences pref = NIApp.getAppState().getPreferences();

      // check the latest notification time
      long lastNotificationTime = pref.getLong("latest_notification_timestamp", -1);
      if (lastNotificationTime < 0) {
        Log.d("RuntimeGuard", "The app has not ready.");
        return;
      }

      long current = System.currentTimeMillis();
      // A last filtered notification 3h01m ago restarts; one 2h59m ago passes, and the sync check
      // follows.
      if (current - lastNotificationTime > INTERVAL) {
        // we haven't receive notifications for the past <INTERVAL> ms.
        Log.d("RuntimeGuard", "No notification received for %d. restart", INTERVAL);
        restartProcess();
        return;
      } else {
        Log.d("RuntimeGuard", "Notification received @%d, alive.", lastNotificationTime);
      }

      // check is it synced recently
      long lastSyncTime = pref.getLong("rule_last_sync_time", 0);
      // A rule sync that never happened does not trigger a restart; only a sync older than three
      // hours does.
      if (lastSyncTime == 0) {
        // never synced,
        Log.d("RuntimeGuard", "never synced");

      } else if (current - lastSyncTime > INTERVAL) {
        // it hasn't been synced for a long time.
        Log.d("RuntimeGuard", "not synced for a long time, restart");
        restartProcess();

      } else {
        Log.d("RuntimeGuard", "sync complete recently, alive");
      }
    }
  }
}
