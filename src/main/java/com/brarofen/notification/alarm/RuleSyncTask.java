/*
 * Hourly task that syncs all notification rules and blocks until the sync finishes; failures are
 * logged rather than thrown.
 */
package com.brarofen.notification.alarm;

import android.content.SharedPreferences;

import com.brarofen.notification.app.BaseAppState;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;

public class RuleSyncTask implements ScheduledTask {

  @Override
  public long getTriggerTime() {
    SharedPreferences pref = NIApp.getAppState().getPreferences();
    long lastSyncTime = pref.getLong("rule_last_sync_time", 0);
    long current = System.currentTimeMillis();
    // The first run is one interval after the last sync, or one interval from now if that time has
    // passed. A sync 20 minutes ago gives a trigger 40 minutes from now; 90 minutes ago gives now
    // plus 60 minutes; never synced (0) gives now plus one hour.
    long triggerTime = lastSyncTime + getIntervalMillis();
    if (triggerTime < current) {
      triggerTime = current + getIntervalMillis();
    }
    return triggerTime;
  }

  @Override
  public long getIntervalMillis() {
    return 3600000L;
  }

  @Override
  public void execute() {
    BaseAppState appState = NIApp.getAppState();
    if (appState != null) {
      NotificationRuleManager ruleManager = appState.getService(NotificationRuleManager.class);
      if (ruleManager != null) {
        // blockingAwait rethrows a sync error here; it is printed and passed to logError instead
        // of leaving execute.
        try {
          ruleManager.syncAllRules().blockingAwait();
        } catch (Exception e) {
          e.printStackTrace();
          NIApp.getMainController().logError(e);
        }
      }
    }
  }

}
