/*
 * Keeps the content PendingIntent of recent status bar notifications in an LRU map keyed by
 * NotificationKey. StatusBarSubscriber feeds the map through cacheIntent. A snapshot of the map is
 * handed to a one-shot alarm aimed at NotificationCacheService, and a different process can merge
 * those entries back through redeliver. Each cache or redelivery re-arms the alarm. Shared
 * preferences record which process armed it last and when. subscribe must run before release,
 * which disposes the subscription.
 */
package com.brarofen.notification.app.main;

import com.brarofen.base.utils.DateUtil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.util.LruCache;

import com.brarofen.base.log.Log;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.Releasable;
import com.brarofen.notification.model.NotificationKey;
import com.brarofen.notification.model.PendingIntentEntry;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class PendingIntentCache implements Releasable {

    private static final String TAG = PendingIntentCache.class.getSimpleName();

    /**
     * The default sizeOf counts entries, so the cache holds at most 100 keys and adding a 101st
     * distinct key evicts the least recently used one.
     */
    private final LruCache<NotificationKey, PendingIntent> pendingIntents = new LruCache<>(100);
    private Disposable subscription;

    public PendingIntent getPendingIntent(NotificationKey key) {
        // Returns null for a key that was never cached or has been evicted; a hit also marks the
        // key as recently used.
        return pendingIntents.get(key);
    }

    public void subscribe() {
        // Events are observed on the main scheduler, so cacheIntent runs on the main thread.
        subscription = NIApp.getAppState().getService(NotificationServiceProxy.class)
                .stateObservable()
                .observeOn(NIApp.getMainScheduler())
                .subscribeWith(new StatusBarSubscriber(this));
    }

    public void onReady() {
    }

    @Override
    public void release() {
        // Requires subscribe to have run first; until then subscription is null.
        subscription.dispose();
    }

    /**
     * 缓存Notification的ContentIntent, 用于在app进程被杀后可以继续使用
     */
    final void cacheIntent(NotificationKey key, StatusBarNotification statusBarNotification) {
        // Stored before the throttle check, so the intent is cached even when the alarm is not
        // re-armed; StatusBarSubscriber filters out null content intents, which LruCache would
        // reject.
        pendingIntents.put(key, statusBarNotification.getNotification().contentIntent);

        // The throttle applies only when a different process, with a stored pid of 0 or more,
        // armed the alarm less than 120000 ms (two minutes) ago. Example: another process cached
        // at 1000000; a call at 1100000 is below 1120000 and returns, while a call at 1130000
        // schedules. The same process always reschedules.
        int pid = android.os.Process.myPid();
        int cachedPid = NIApp.getAppState().getPreferences().getInt("cached_pid", -1);
        if (cachedPid >= 0 && pid != cachedPid) {
            long time = NIApp.getAppState().getPreferences().getLong("last_cached_time", 0L);
            if (System.currentTimeMillis() < time + 120000L) {
                return; // 限制多进程同时触发
            }
        }
        scheduleCacheAlarm();
    }


    /**
     * 调度IntentCache的alarm, 1分钟后再次覆盖cache到alarm
     */
    private void scheduleCacheAlarm() {
        Intent intent = new Intent(NIApp.getAppContext(), NotificationCacheService.class);
        intent.setAction("com.brarofen.notification.NOTIFICATION_CACHE_ALARM");
        intent.setPackage(NIApp.getAppContext().getPackageName());

        ArrayList<PendingIntentEntry> pendingIntentEntries = new ArrayList<>();
        // snapshot returns a copy ordered from least to most recently accessed, so building the
        // list leaves the LRU order untouched.
        Map<NotificationKey, PendingIntent> intents = pendingIntents.snapshot();
        for (Map.Entry<NotificationKey, PendingIntent> entry : intents.entrySet()) {
            PendingIntentEntry pendingIntentEntry = new PendingIntentEntry();
            pendingIntentEntry.key = entry.getKey();
            pendingIntentEntry.pendingIntent = entry.getValue();
            pendingIntentEntries.add(pendingIntentEntry);
        }

        // With an empty cache nothing is scheduled and preferences stay unchanged, so an alarm
        // armed earlier still fires with its older entries.
        if (!pendingIntentEntries.isEmpty()) {
            intent.putParcelableArrayListExtra("com.brarofen.notification.PENDING_INTENT_ENTRIES", pendingIntentEntries);
            int pid = android.os.Process.myPid();
            intent.putExtra("com.brarofen.notification.FROM_PID", pid);

            AlarmManager alarmManager = (AlarmManager) NIApp.getAppContext().getSystemService(Context.ALARM_SERVICE);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and replaces
            // its extras, so set replaces any pending alarm instead of adding another. RTC fires
            // one DateUtil.MINUTE from now without waking the device.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + DateUtil.MINUTE,
                    PendingIntent.getService(NIApp.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            // Written after arming, so the throttle in cacheIntent in other processes sees this
            // pid and time; apply writes to disk asynchronously.
            NIApp.getAppState().getPreferences().edit()
                    .putInt("cached_pid", android.os.Process.myPid())
                    .putLong("last_cached_time", System.currentTimeMillis())
                    .apply();
        }
    }

    /**
     * 当cache conteng intent的Service被重新调用之后, 初始化数据
     */
    void redeliver(Intent intent) {
        // A missing extra yields -1, which differs from any real pid, so the entries are merged.
        int senderPid = intent.getIntExtra("com.brarofen.notification.FROM_PID", -1);
        int pid = android.os.Process.myPid();

        // Entries from an alarm armed by this same process are not merged, since this cache
        // already holds them; the alarm is re-armed in both cases, so it repeats about once a
        // minute while entries exist.
        if (senderPid != pid) {
            ArrayList<PendingIntentEntry> pendingIntentEntries = intent.getParcelableArrayListExtra("com.brarofen.notification.PENDING_INTENT_ENTRIES");
            if (pendingIntentEntries != null && !pendingIntentEntries.isEmpty()) {
                Log.d(TAG, "notification cache redelivery: size=" + pendingIntentEntries.size());
                for (PendingIntentEntry entry : pendingIntentEntries) {
                    // Existing entries win: a redelivered intent only fills keys that are missing
                    // here.
                    if (pendingIntents.get(entry.key) == null) {
                        pendingIntents.put(entry.key, entry.pendingIntent);
                    }
                }
            } else {
                Log.d(TAG, "notification cache redelivery: empty");
            }
        }
        scheduleCacheAlarm();
    }

    public void clear() {
        // Empties only the in-memory map; an alarm that is already armed carries its own parceled
        // copy of the entries.
        pendingIntents.evictAll();
    }
}
