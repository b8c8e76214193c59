/*
 * Client-side proxy to the host NotificationService. It binds with the proxy action, asks the host
 * over INotificationHostCall to cancel single notifications or whole packages, and republishes
 * host state as ProxyEvents on an RxBus. Event types are 0 for connected, 1 for host disconnected,
 * 2 for a posted notification and 3 for a removed one. subscribeEvents must run before release,
 * which unbinds and disposes both subscriptions it creates without null checks. A dead host binder
 * nulls hostCall, so the next bindHost binds again.
 */
package com.brarofen.notification.app.main;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.brarofen.notification.alarm.RuntimeGuard;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.Releasable;
import com.brarofen.notification.ipc.INotificationHostCall;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.rx.RxBus;
import com.brarofen.notification.ui2.NotificationPermissions;

import java.util.LinkedList;
import java.util.Queue;

public class NotificationServiceProxy implements Releasable {

  public static class ProxyEvent {

    public final int type;
    public final StatusBarNotification notification;

    public ProxyEvent(int type, StatusBarNotification sbn) {
      this.type = type;
      this.notification = sbn;
    }
  }

  public static class PendingOp {

    enum OpType {
      CANCEL
    }

    final OpType type;
    final Object payload;

    private PendingOp(OpType type, Object payload) {
      this.type = type;
      this.payload = payload;
    }
  }

  private final ServiceConnection hostConnection = new ProxyServiceConnection(this);
  INotificationHostCall hostCall;
  private boolean hostBound;
  private final RxBus<ProxyEvent> stateSubject = new RxBus<>();
  private io.reactivex.disposables.Disposable activeSubscription;
  private io.reactivex.disposables.Disposable stateSubscription;
  /**
   * Cancel requests made while the host is not connected wait here as PendingOps that carry the
   * NINotification.
   */
  Queue<PendingOp> pendingOps = new LinkedList<>();

  public io.reactivex.Observable<ProxyEvent> stateObservable() {
    return stateSubject.asObservable();
  }

  public io.reactivex.Observable<ProxyEvent> stateObservableFor(int type) {
    return stateSubject.filter(new OpTypeFilter(this, type));
  }

  public void cancelNotification(NINotification notification) {
    bindHost();
    if (!isHostConnected()) {
      // bindService connects asynchronously, so hostCall can still be null right after bindHost,
      // and the request is queued rather than sent.
      pendingOps.offer(new PendingOp(PendingOp.OpType.CANCEL, notification));
      return;
    }

    try {
      String pkg = notification.packageName;
      if (notification.contentIntent != null) {
        pkg = notification.contentIntent.creatorPackage;
      }
      hostCall.postNotification(pkg, notification.notificationTag, notification.notificationId,
          notification.notificationKey);
    } catch (DeadObjectException e) {
      e.printStackTrace();
      hostCall = null;
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void cancelAllFromPackage(String pkg) {
    bindHost();
    if (!isHostConnected()) {
      // Unlike cancelNotification, a package cancel made while disconnected is dropped, not
      // queued.
      return;
    }

    try {
      hostCall.cancelByTag(pkg);
    } catch (DeadObjectException e) {
      e.printStackTrace();
      hostCall = null;
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public boolean isHostConnected() {
    try {
      // Connected means a binder is held and the host reports isListening; any RemoteException
      // counts as not connected, and only a dead binder also clears hostCall.
      return hostCall != null && hostCall.isListening();
    } catch (DeadObjectException e) {
      e.printStackTrace();
      hostCall = null;
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  public void onProxyConnected() {
    stateSubject.post(new ProxyEvent(0, null));
    NotificationPermissions.cancelPermissionNotification(NIApp.getAppContext());
    cancelAllFromPackage("");
  }

  public void onHostDisconnected() {
    stateSubject.post(new ProxyEvent(1, null));
  }

  public void onNotificationPosted(StatusBarNotification notification) {
    // Notifications posted by this app itself are ignored: they neither reach RuntimeGuard nor
    // appear as events.
    if (!TextUtils.equals(notification.getPackageName(), NIApp.getAppContext().getPackageName())) {
      NIApp.getAppState().getService(RuntimeGuard.class).onNotificationPosted();
      stateSubject.post(new ProxyEvent(2, notification));
    }
  }

  public void onNotificationRemoved(StatusBarNotification notification) {
    stateSubject.post(new ProxyEvent(3, notification));
  }

  public void subscribeEvents() {
    bindHost();
    // Both chains observe on the default scheduler, so their consumers run there wherever the
    // repository and the rule manager emit.
    activeSubscription =
        NIApp.getAppState().getService(NotificationRepository.class).observeChanges()
            .filter(new NotificationOpFilter(this))
            .observeOn(NIApp.getDefaultScheduler())
            .subscribeWith(new PendingNotificationConsumer(this));
    stateSubscription =
        NIApp.getAppState().getService(NotificationRuleManager.class).getChangeEvents()
        .filter(new CategoryEventFilter(this))
        .observeOn(NIApp.getDefaultScheduler())
        .subscribeWith(new CategoryEventConsumer(this));
  }

  @Override
  public void release() {
    unbindHost();
    activeSubscription.dispose();
    stateSubscription.dispose();
  }

  private void bindHost() {
    // Binding is skipped only while hostCall is set, so before a connection arrives or after a
    // dead binder, each call issues bindService again with the same connection.
    if (hostCall == null) {
      Intent intent = new Intent(NIApp.getAppContext(), NotificationService.class);
      intent.setAction("ni.action.BIND_FROM_PROXY");
      NIApp.getAppContext().bindService(intent, hostConnection, Context.BIND_AUTO_CREATE);
      hostBound = true;
    }
  }

  private void unbindHost() {
    // hostBound guards unbindService, which throws IllegalArgumentException for a connection that
    // is not bound.
    if (hostBound) {
      hostCall = null;
      hostBound = false;
      NIApp.getAppContext().unbindService(hostConnection);
    }
  }

}
