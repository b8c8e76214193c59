/*
 * Fetches the full app list from the AppLoader service each time it is invoked and returns it as
 * an observable. The load can therefore be deferred into a reactive chain instead of running when
 * the chain is built.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

class AppListCallable implements Callable<ObservableSource<? extends List<AppLoader.AppInfo>>> {
    final NotificationRuleManager owner;

    AppListCallable(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public ObservableSource<? extends List<AppLoader.AppInfo>> call() throws Exception {
        return onLoadApps();
    }

    public ObservableSource<? extends List<AppLoader.AppInfo>> onLoadApps() throws Exception {
        AppLoader appLoader = NIApp.getAppState().getService(AppLoader.class);
        // Whatever getAppList returns is emitted once as a single list item; a null return would
        // make Observable.just throw.
        return Observable.just(appLoader.getAppList(true));
    }

}
