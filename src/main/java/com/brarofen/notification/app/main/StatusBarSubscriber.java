/*
 * Receives notification proxy events on behalf of PendingIntentCache. An event with type 2 whose
 * notification has a content intent is turned into a NotificationKey and cached; every other event
 * is ignored. On error it defers to the base class and then posts a CacheRefreshTask, which
 * subscribes the cache again.
 */
package com.brarofen.notification.app.main;

import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.NotificationKey;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class StatusBarSubscriber extends ServiceRestartSubscriber<NotificationServiceProxy.ProxyEvent> {

    final PendingIntentCache owner;

    StatusBarSubscriber(PendingIntentCache owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        NIApp.getMainHandler().post(new CacheRefreshTask(this));
    }

    @Override
    public void consume(NotificationServiceProxy.ProxyEvent event) {
        StatusBarNotification statusBarNotification = event.notification;
        // With no content intent there is nothing to cache, and LruCache does not accept null
        // values.
        if (statusBarNotification == null ||
                statusBarNotification.getNotification() == null ||
                statusBarNotification.getNotification().contentIntent == null)
            return;

        NotificationKey key;
        // StatusBarNotification.getKey exists only from API 20 (KITKAT_WATCH); earlier versions
        // use a null key and rely on tag and id alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            key = new NotificationKey(statusBarNotification.getKey(),
                    statusBarNotification.getTag(), statusBarNotification.getId());
        } else {
            key = new NotificationKey(null,
                    statusBarNotification.getTag(), statusBarNotification.getId());
        }

        switch (event.type) {
            // Type 2 is the only case that caches; any other type reaches default and does
            // nothing.
            case 2:
                owner.cacheIntent(key, statusBarNotification);
                break;
            default:
                break;
        }
    }
}
