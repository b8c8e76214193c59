/*
 * Subscriber at the end of a package's install-time sync chain. It ignores items and, only on
 * completion, asks the rule manager to refresh the stored app status for that one package.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.util.ServiceRestartSubscriber;

class AppStatusObserver extends ServiceRestartSubscriber<Void> {

  final PackageChangeListener owner;
  final String packageName;

  AppStatusObserver(PackageChangeListener owner, String packageName) {
    this.owner = owner;
    this.packageName = packageName;
  }

  @Override
  public void consume(Void rowsDeleted) {
  }

  @Override
  public void onComplete() {
    owner.manager.refreshAppStatus(packageName);
  }
}
