/*
 * Performs process start-up in order. The image library and DBFlow are set up synchronously,
 * daemon launch is moved onto the executor scheduler, and the notification listener service is
 * started last.
 */
package com.brarofen.notification.app.main;

import android.content.Context;
import android.content.Intent;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.brarofen.appicon.ImageManager;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.listener.NINotificationListenerService;

import io.reactivex.Completable;

class AppInitializer {
    static void initialize(Context context) {
        ImageManager.initialize(context);
        // DBFlow must be initialized before any model is queried or saved, so this runs before the
        // background work and services below.
        FlowManager.init(new FlowConfig.Builder(context).build());

        // Runs on NIApp's executor scheduler so daemon startup does not block the caller; the
        // returned Disposable is not kept.
        Completable.fromAction(new DaemonStartAction(context))
                .subscribeOn(NIApp.getExecutorScheduler()).subscribe();

        context.startService(new Intent(context, NINotificationListenerService.class));
    }
}
