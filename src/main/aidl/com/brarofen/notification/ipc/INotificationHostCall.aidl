package com.brarofen.notification.ipc;

/**
 * Calls from the app's other processes into the host process that holds the listener link.
 */
interface INotificationHostCall {
  /** Cancels every notification of the package. */
  void cancelByTag(String packageName);

  /** Cancels the given notification. */
  void postNotification(String packageName, String tag, int id, String key);

  /** True while the listener is connected. */
  boolean isListening();
}
