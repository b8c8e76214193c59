/*
 * Registers one inexact repeating alarm per Task constant, each firing a PendingIntent that starts
 * AlarmService with the constant's name as the intent action. Each constant builds a fresh
 * ScheduledTask, which supplies the first trigger time and the repeat interval. Calling
 * scheduleAll again replaces the existing alarms instead of adding duplicates.
 */
package com.brarofen.notification.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmTaskManager {

  public static void scheduleAll(Context context) {
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    for (Task task : Task.values()) {
      ScheduledTask st = task.newTask();
      // All request codes are 0, but the action differs per task, so each task gets its own
      // PendingIntent; FLAG_UPDATE_CURRENT reuses a matching one on later calls.
      PendingIntent pi = PendingIntent.getService(context, 0, createServiceIntent(context, task.name()),
          PendingIntent.FLAG_UPDATE_CURRENT);
      // RTC uses wall-clock time and does not wake the device, so a due task waits until the
      // device is awake.
      am.setInexactRepeating(AlarmManager.RTC, st.getTriggerTime(), st.getIntervalMillis(), pi);
    }
  }

  private static Intent createServiceIntent(Context context, String action) {
    Intent i = new Intent(context, AlarmService.class);
    i.setAction(action);
    i.setPackage(context.getPackageName());
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return i;
  }

  /**
   * Every constant is scheduled by scheduleAll, and its name doubles as the service intent action,
   * so renaming a constant changes that action.
   */
  public enum Task {
    SYNC_RULES {
      @Override
      public ScheduledTask newTask() {
        return new RuleSyncTask();
      }
    },
    CHECK_NOTIFICATION_LISTENER_PERMISSION {
      @Override
      public ScheduledTask newTask() {
        return new ServiceCheckTask();
      }
    },
    DAILY_NOTIFICATION {
      @Override
      public ScheduledTask newTask() {
        return new DailyNotificationTask();
      }
    },
    RUNTIME_GUARD {
      @Override
      public ScheduledTask newTask() {
        return new RuntimeGuard.RestartCheckTask();
      }
    },
    ;

    public abstract ScheduledTask newTask();
  }

}
