/*
 * Builds an Observable over the AppLoader service's full app list, one AppInfo per item, created
 * only when call runs.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

class AppInfoCallable implements Callable<ObservableSource<AppLoader.AppInfo>> {

    final NotificationRuleManager owner;

    AppInfoCallable(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public ObservableSource<AppLoader.AppInfo> loadAppInfo() throws Exception {
        // fromIterable emits the list elements in order and then completes; an empty list gives a
        // stream that only completes.
        return Observable.fromIterable(NIApp.getAppState().getService(AppLoader.class).getAppList(true));
    }

    @Override
    public ObservableSource<AppLoader.AppInfo> call() throws Exception {
        return loadAppInfo();
    }
}
