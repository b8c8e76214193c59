/*
 * Bound host service that both the listener service and the proxy bind to, told apart by intent
 * action; every bind gets the same NotificationServiceStub binder. hostCall is an
 * INotificationCall, the interface ListenerCallStub implements, and cancel requests go through it
 * only while it is non-null. When a binding made with the listener's action ends, the
 * NotificationServiceProxy from app state is told the host disconnected.
 */
package com.brarofen.notification.app.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.brarofen.base.log.Log;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.ipc.INotificationCall;
import com.brarofen.notification.ipc.INotificationHostCall;
import com.brarofen.notification.util.RetryWithDelayObservable;

public class NotificationService extends Service {

  private IBinder binder = new NotificationServiceStub(this);
  INotificationCall hostCall;
  INotificationHostCall hostCallback = new NotificationHostCallStub(this);

  @Override
  public void onCreate() {
    super.onCreate();
    Log.d("HostNotificationService", "on create");
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
  }
  
  @Override
  public boolean onUnbind(Intent intent) {
    Log.d("HostNotificationService", "on unbind");
    // onUnbind runs once all clients bound with a matching intent have unbound, so this marks the
    // listener side going away.
    if ("ni.action.BIND_FROM_LISTENER".equals(intent.getAction())) {
      NotificationServiceProxy proxy = NIApp.getAppState().getService(NotificationServiceProxy.class);
      proxy.onHostDisconnected();
    }
    return super.onUnbind(intent);
  }

  @Override
  public IBinder onBind(Intent intent) {
    Log.d("HostNotificationService", "on bind " + intent);
    return binder;
  }

  final boolean isListenerConnected() {
    try {
      // When hostCall is a ListenerCallStub, isEnabled returns the listener's hostRequested flag,
      // so a bound listener that has seen no events counts as not connected; a failed call also
      // yields false.
      return hostCall != null && hostCall.isEnabled();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  final void cancelNotification(String pkg, String tag, int id, String key)
      throws RemoteException {
    if (isListenerBound()) {
      hostCall.postNotification(pkg, tag, id, key);
    }
  }
  
  final void cancelAllFromPackage(final String pkg) {
    // Nothing is built while hostCall is null; otherwise the active notifications are fetched on
    // the single-thread scheduler with retries, and each entry is then filtered by pkg on the
    // executor scheduler.
    if (isListenerBound()) {
      io.reactivex.Observable.create(new ActiveNotificationsEmitter(this))
          .retryWhen(new RetryWithDelayObservable(5, 1500))
          .subscribeOn(NIApp.getSingleThreadScheduler())
          .observeOn(NIApp.getExecutorScheduler())
          .flatMap(new ArrayToObservable(this))
          .filter(new PackageNotificationFilter(this, pkg))
          .subscribe(new ProxyNotificationObserver(this));
    }
  }
  
  private boolean isListenerBound() {
    return hostCall != null;
  }
  
}
