/*
 * Connects app install and removal callbacks to the rule manager. On install it reloads the
 * package from the database, then fetches its rules again with retries, and refreshes its app
 * status only after both complete. On removal it deletes the stored rows on the default scheduler
 * and separately runs PackageRemover on the main scheduler, with no order between the two.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.util.RetryWithDelayFlowable;

import io.reactivex.Observable;

class PackageChangeListener implements AppLoader.AppLoaderListener {

  final NotificationRuleManager manager;

  PackageChangeListener(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public void onAppInstalled(String packageName) {
    manager.syncPackage(packageName)
        .andThen(manager.loadPackageRules(packageName)
            .retryWhen(new RetryWithDelayFlowable(3, 1500)))
        .subscribe(new AppStatusObserver(this, packageName));
  }

  @Override
  public void onAppRemoved(String packageName) {
    Observable.just(packageName)
        .observeOn(NIApp.getDefaultScheduler())
        .subscribe(new PackageDataCleaner(this));
    Observable.just(packageName)
        .observeOn(NIApp.getMainScheduler())
        .subscribe(new PackageRemover(this));
  }
}
