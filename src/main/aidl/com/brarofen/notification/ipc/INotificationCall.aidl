package com.brarofen.notification.ipc;

import android.service.notification.StatusBarNotification;

/**
 * Calls from the host process into the notification listener process.
 */
interface INotificationCall {
  /** The listener's active notifications. */
  StatusBarNotification[] getNotifications();

  /** Cancels the given notification. */
  void postNotification(String pkg, String tag, int id, String key);

  /** True once the listener is connected to the system. */
  boolean isEnabled();
}
