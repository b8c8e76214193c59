package com.brarofen.notification.alarm;

import android.app.IntentService;
import android.content.Intent;

/**
 * Target of the alarms set by AlarmTaskManager. Runs the Task named by the intent's action on the
 * worker thread.
 */
public class AlarmService extends IntentService {

  public AlarmService() {
    super("AlarmService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    AlarmTaskManager.Task.valueOf(intent.getAction()).newTask().execute();
  }
}
