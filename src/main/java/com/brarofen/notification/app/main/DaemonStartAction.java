/*
 * Background action that first launches the monitor and then starts the daemon, both with the
 * context captured at construction. AppInitializer runs it on the executor scheduler.
 */
package com.brarofen.notification.app.main;

import android.content.Context;

import com.brarofen.notification.daemon.DaemonStarter;
import com.brarofen.notification.daemon.MonitorLauncher;

import io.reactivex.functions.Action;

final class DaemonStartAction implements Action {

    final Context context;
    DaemonStartAction(Context context) {
        this.context = context;
    }

    @Override
    public void run() throws Exception {
        MonitorLauncher.launch(context, true);
        DaemonStarter.start(context);
    }
}
