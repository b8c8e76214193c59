package com.brarofen.notification.util;

import com.brarofen.notification.app.NIApp;

class ServiceRestartTask implements Runnable {

  final ServiceRestartSubscriber<?> owner;

  ServiceRestartTask(ServiceRestartSubscriber<?> owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // The time is stored before restarting so that the 30-minute check in onError counts from this
    // restart.
    NIApp.getAppState().getPreferences().edit().putLong("last_restart_service_time", System.currentTimeMillis()).apply();
    NIApp.getAppState().onStop();
    NIApp.getAppState().onStart();
  }
}
