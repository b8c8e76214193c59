/*
 * Started-only service that handles two actions and stops itself for any other action or a null
 * intent. A redelivery start returns START_REDELIVER_INTENT so the system hands the intent back
 * after the process is killed, and only such a redelivered start passes the intent to
 * PendingIntentCache. An alarm start passes its intent at once and stops.
 */
package com.brarofen.notification.app.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brarofen.base.log.Log;
import com.brarofen.notification.app.NIApp;

public class NotificationCacheService extends Service {

  private int redeliveryStartId = -1;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);
    if (intent == null) {
      stopSelf(startId);
      return START_NOT_STICKY;
    }
    switch (intent.getAction()) {
    case "com.brarofen.notification.NOTIFICATION_CACHE_REDELIVERY":
      // stopSelf(int) stops the service only when the id is the newest start, so stopping the
      // previous redelivery id here never ends the service.
      if (redeliveryStartId >= 0) {
        stopSelf(redeliveryStartId);
      }
      if ((flags & Service.START_FLAG_REDELIVERY) != 0) {
        Log.d("NotificationCache", "onStartCommand, redelivery");
        NIApp.getAppState().getService(PendingIntentCache.class).redeliver(intent);
      } else {
        Log.d("NotificationCache", "onStartCommand");
      }
      redeliveryStartId = startId;
      return START_REDELIVER_INTENT;

    case "com.brarofen.notification.NOTIFICATION_CACHE_ALARM":
      Log.d("NotificationCache", "onStartCommand, alarm");
      NIApp.getAppState().getService(PendingIntentCache.class).redeliver(intent);
      stopSelf(startId);
      return START_NOT_STICKY;

    default:
      stopSelf(startId);
      return START_NOT_STICKY;
    }
  }

}
