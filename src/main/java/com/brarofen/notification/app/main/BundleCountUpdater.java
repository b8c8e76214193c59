package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class BundleCountUpdater extends ServiceRestartSubscriber<Integer> {

  final NotificationRepository store;
  final String packageName;

  BundleCountUpdater(NotificationRepository store, String packageName) {
    this.store = store;
    this.packageName = packageName;
  }

  @Override
  public void consume(Integer bundledCount) {
    int oldBundledCount =
        NIApp.getAppState().getPreferences().getInt("bundle_count_" + packageName, 0);
    // The preference key is per package. An unset value reads as 0, so a first count of 0 writes
    // nothing and emits no Change.
    if (oldBundledCount != bundledCount) {
      NIApp.getAppState().getPreferences().edit()
          .putInt("bundle_count_" + packageName, bundledCount).apply();
      store.changes.onNext(new NotificationRepository.Change(4, packageName));
    }
  }
}
