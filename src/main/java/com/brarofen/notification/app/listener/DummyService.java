/*
 * Enters the foreground with an empty Notification as soon as it is created, then asks to stop at
 * once and leaves the foreground state in onDestroy; it is started only, since onBind returns no
 * binder.
 */
package com.brarofen.notification.app.listener;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DummyService extends Service {

  @Override
  public void onCreate() {
    super.onCreate();
    showForegroundNotification();
    // stopSelf follows startForeground in the same onCreate, so the foreground state lasts only
    // until onDestroy runs.
    stopSelf();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      stopForeground(true);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  private void showForegroundNotification() {
    try {
      startForeground(-1469, new Notification());
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

}
