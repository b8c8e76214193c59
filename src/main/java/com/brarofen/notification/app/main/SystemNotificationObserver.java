package com.brarofen.notification.app.main;

import com.brarofen.base.log.Log;
import com.brarofen.notification.app.NIApp;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Runs on each rule-change emission and ignores the Boolean. It requests notifications from the
 * proxy with a null argument, then returns the proxy's stateObservableFor(2) stream.
 */
class SystemNotificationObserver implements Function<Object, Observable<NotificationServiceProxy.ProxyEvent>> {
    final NotificationFilter processor;

    SystemNotificationObserver(NotificationFilter processor) {
        this.processor = processor;
    }

    @Override
    public Observable<NotificationServiceProxy.ProxyEvent> apply(Object isSynced) throws Exception {
        return startObserving((Boolean) isSynced);
    }

    public Observable<NotificationServiceProxy.ProxyEvent> startObserving(Boolean isSynced) throws Exception {
        Log.d(NotificationFilter.TAG, "start observe system notification");
        NotificationServiceProxy proxy = NIApp.getAppState().getService(NotificationServiceProxy.class);
        proxy.cancelAllFromPackage(null);
        return proxy.stateObservableFor(2);
    }
}
