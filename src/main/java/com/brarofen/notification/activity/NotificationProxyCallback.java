/*
 * Subscriber to notification service proxy events. For each event it consumes, it opens the inbox
 * through IntentRouter, using the application context rather than the activity and ignoring the
 * event's contents.
 */
package com.brarofen.notification.activity;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.IntentRouter;
import com.brarofen.notification.app.main.NotificationServiceProxy;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class NotificationProxyCallback extends ServiceRestartSubscriber<NotificationServiceProxy.ProxyEvent> {

  final NuxActivity activity;

  NotificationProxyCallback(NuxActivity activity) {
    this.activity = activity;
  }

  @Override public void consume(NotificationServiceProxy.ProxyEvent event) {
    NIApp.getAppState().getService(IntentRouter.class).openInbox(NIApp.getAppContext());
  }
}
