/*
 * System notification listener that forwards each posted and removed notification to the host
 * NotificationService over a bound INotificationService. It binds to the host on creation, on each
 * notification event and on each bind from the system. hostService doubles as the bound state:
 * isHostBound only checks it for null, and both dead binders and disconnects reset it so the next
 * event binds again. hostRequested turns true once the listener is bound by the system or sees
 * notifications, and is reported back to the host through ListenerCallStub.isEnabled.
 */
package com.brarofen.notification.app.listener;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.brarofen.base.log.Log;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationService;
import com.brarofen.notification.ipc.INotificationCall;
import com.brarofen.notification.ipc.INotificationService;

public class NINotificationListenerService extends NotificationListenerService {
  
  static final String TAG = Log.tag(NINotificationListenerService.class);
  
  private final ServiceConnection hostConnection = new HostServiceConnection(this);
  
  INotificationService hostService;
  /**
   * True from the bindService call until unbindHostService runs; hostService cannot track this
   * because it stays null until the connection callback arrives.
   */
  private boolean hostBindCalled;
  INotificationCall.Stub callStub = new ListenerCallStub(this);
  boolean hostRequested;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.d(TAG, "on start command");
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    Log.d(TAG, "on task removed");
    super.onTaskRemoved(rootIntent);
  }
  
  @Override
  public void onCreate() {
    super.onCreate();
    Log.d(TAG, "create");
    Intent intent = new Intent(NIApp.getAppContext(), DummyService.class);
    NIApp.getAppContext().startService(intent);
    bindHostService();
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d(TAG, "destroy");
    unbindHostService();
  }
  
  @Override
  public void onNotificationPosted(StatusBarNotification sbn) {
    Log.d(TAG, "post notification");
    hostRequested = true;
    bindHostService();
    if (isHostBound()) {
      try {
        hostService.postNotification(sbn);
      } catch (RemoteException e) {
        e.printStackTrace();
        // Only a dead binder is dropped; after other RemoteExceptions the reference is kept, and
        // the next event calls the same binder again.
        if (e instanceof DeadObjectException) {
          Log.d(TAG, "RemoteException, set hostService to null");
          hostService = null;
        }
      }
    }
  }
  
  @Override
  public void onNotificationRemoved(StatusBarNotification sbn) {
    Log.d(TAG, "remove notification");
    hostRequested = true;
    bindHostService();
    if (isHostBound()) {
      try {
        hostService.removeNotification(sbn);
      } catch (RemoteException e) {
        e.printStackTrace();
        if (e instanceof DeadObjectException) {
          Log.d(TAG, "RemoteException, set hostService to null");
          hostService = null;
        }
      }
    }
  }

  @Override
  public StatusBarNotification[] getActiveNotifications() {
    StatusBarNotification[] notifications = super.getActiveNotifications();
    if (notifications != null && notifications.length > 0) {
      // A null or empty result leaves hostRequested unchanged, so only a non-empty list counts as
      // the listener being active.
      hostRequested = true;
    }
    Log.d(TAG, "fetch active, size=" + (notifications == null ? 0 : notifications.length));
    return notifications;
  }

  @Override
  public IBinder onBind(Intent intent) {
    Log.d(TAG, "bind");
    hostRequested = true;
    // Unbinding first resets hostService and hostBindCalled, so bindHostService always issues a
    // fresh bindService here instead of reusing an existing connection.
    unbindHostService();
    bindHostService();
    return super.onBind(intent);
  }

  @Override
  public boolean onUnbind(Intent intent) {
    Log.d(TAG, "unbind");
    unbindHostService();
    return super.onUnbind(intent);
  }

  final void cancelNotificationCompat(String pkg, String tag, int id, String key) {
    // From Lollipop on, notifications are cancelled by key; older releases only accept the
    // package, tag and id triple.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cancelNotification(key);
    } else {
      cancelNotification(pkg, tag, id);
    }
  }
  
  private void bindHostService() {
    if (isHostBound()) {
      Log.d(TAG, "bind: host process already bound");
    } else {
      Log.d(TAG, "try to bind host process");
      Intent intent = new Intent(NIApp.getAppContext(), NotificationService.class);
      intent.setAction("ni.action.BIND_FROM_LISTENER");
      hostBindCalled = true;
      getApplicationContext().bindService(intent, hostConnection, Context.BIND_AUTO_CREATE);
    }
  }
  
  private void unbindHostService() {
    if (!hostBindCalled) {
      Log.d(TAG, "unbind: host process not bound");
    } else {
      Log.d(TAG, "try to unbind host process");
      // Cleared before unbindService because onServiceDisconnected is not delivered for an unbind
      // the client requested, so nothing else would null it.
      hostService = null;
      hostBindCalled = false;
      getApplicationContext().unbindService(hostConnection);
    }
  }

  final boolean isHostBound() {
    return hostService != null;
  }
}
