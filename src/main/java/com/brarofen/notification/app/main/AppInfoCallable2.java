/*
 * Looks up one package's app info through the AppLoader service each time it is called, and
 * returns the result as an observable. A reactive chain can therefore run the lookup lazily and
 * treat an unknown package as a stream with no items.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

class AppInfoCallable2 implements Callable<ObservableSource<? extends AppLoader.AppInfo>> {

    final NotificationRuleManager owner;
    final String packageName;

    AppInfoCallable2(NotificationRuleManager owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public ObservableSource<? extends AppLoader.AppInfo> call() throws Exception {
        return onLoadApp();
    }

    public ObservableSource<? extends AppLoader.AppInfo> onLoadApp() throws Exception {
        AppLoader appLoader = NIApp.getAppState().getService(AppLoader.class);
        AppLoader.AppInfo appInfo = appLoader.getAppInfo(packageName);
        // RxJava 2 rejects null items in Observable.just, so a missing package becomes an empty
        // stream that completes without emitting.
        return appInfo == null ? Observable.<AppLoader.AppInfo>empty() : Observable.just(appInfo);
    }
}
