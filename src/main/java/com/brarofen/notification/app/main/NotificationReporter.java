package com.brarofen.notification.app.main;

import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.Releasable;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NotificationKey;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Reports the notifications removed from the status bar (proxy event 3) to the store: their
 * records are marked removed, so a later post of the same key counts as a new arrival.
 */
public class NotificationReporter implements Releasable,
    Consumer<NotificationServiceProxy.ProxyEvent> {

  private Disposable subscription;

  public void start() {
    subscription = NIApp.getAppState().getService(NotificationServiceProxy.class)
        .stateObservableFor(3)
        .observeOn(NIApp.getDefaultScheduler())
        .subscribe(this, Throwable::printStackTrace);
  }

  @Override
  public void release() {
    if (subscription != null) {
      subscription.dispose();
    }
  }

  @Override
  public void accept(NotificationServiceProxy.ProxyEvent event) {
    StatusBarNotification sbn = event.notification;
    // Built as StatusBarNotificationConverter builds it: the key exists only from API 20.
    NotificationKey key = new NotificationKey(
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? sbn.getKey() : null,
        sbn.getTag(), sbn.getId());
    SQLite.update(NotificationRecord.class)
        .set(NotificationColumns.removed.eq(true))
        .where(NotificationColumns.notificationKey.eq(key))
        .execute();
  }
}
