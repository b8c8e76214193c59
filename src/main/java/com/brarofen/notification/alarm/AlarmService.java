package com.brarofen.notification.alarm;

import android.app.IntentService;
import android.content.Intent;

/**
 * Target of the alarms set by AlarmTaskManager. Runs the Task named by the intent's action on the
 * worker thread; a null or unknown action is ignored.
 */
public class AlarmService extends IntentService {

  public AlarmService() {
    super("AlarmService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    String action = intent == null ? null : intent.getAction();
    if (action == null) {
      return;
    }
    AlarmTaskManager.Task task;
    try {
      task = AlarmTaskManager.Task.valueOf(action);
    } catch (IllegalArgumentException e) {
      return;
    }
    task.newTask().execute();
  }
}
