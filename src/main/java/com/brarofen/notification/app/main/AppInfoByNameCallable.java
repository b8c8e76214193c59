/*
 * Looks up one installed app's info by package name through the AppLoader service and wraps the
 * result as an RxJava source. As a Callable, the lookup runs only when call is invoked, and call
 * simply delegates to loadAppInfoByName.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

class AppInfoByNameCallable implements Callable<ObservableSource<? extends AppLoader.AppInfo>> {

    final NotificationRuleManager owner;
    final String packageName;

    AppInfoByNameCallable(NotificationRuleManager owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    public ObservableSource<? extends AppLoader.AppInfo> loadAppInfoByName() throws Exception {
        AppLoader.AppInfo appInfo =
            NIApp.getAppState().getService(AppLoader.class).getAppInfo(this.packageName);
        // RxJava 2 rejects null items, so a missing app becomes an empty Observable that only
        // completes.
        return appInfo == null ? Observable.<AppLoader.AppInfo>empty() : Observable.just(appInfo);
    }

    @Override
    public ObservableSource<? extends AppLoader.AppInfo> call() throws Exception {
        return loadAppInfoByName();
    }
}
