/*
 * Alarm task contract: first epoch-millis trigger, repeat interval, and the work itself.
 */
package com.brarofen.notification.alarm;

public interface ScheduledTask {

  long getTriggerTime();

  long getIntervalMillis();

  void execute();
}
