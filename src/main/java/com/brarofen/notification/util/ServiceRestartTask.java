/*
 * Posted to the main handler by ServiceRestartSubscriber.onError, it restarts the app state by
 * calling onStop and then onStart.
 */
package com.brarofen.notification.util;

import com.brarofen.notification.app.NIApp;

class ServiceRestartTask implements Runnable {

  final ServiceRestartSubscriber<?> owner;

  ServiceRestartTask(ServiceRestartSubscriber<?> owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    NIApp.getAppState().onStop();
    NIApp.getAppState().onStart();
  }
}
