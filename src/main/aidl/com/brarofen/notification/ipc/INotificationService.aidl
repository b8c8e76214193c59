package com.brarofen.notification.ipc;

import android.service.notification.StatusBarNotification;
import com.brarofen.notification.ipc.INotificationCall;
import com.brarofen.notification.ipc.INotificationHostCall;

/**
 * The host service that the notification listener binds to.
 */
interface INotificationService {
  void postNotification(in StatusBarNotification sbn);

  void removeNotification(in StatusBarNotification sbn);

  void registerCall(INotificationCall call);

  INotificationHostCall getHostCall();
}
