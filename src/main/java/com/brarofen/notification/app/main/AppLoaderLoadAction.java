/*
 * RxJava Action that runs a full package scan on the given AppLoader and discards the returned
 * list.
 */
package com.brarofen.notification.app.main;

class AppLoaderLoadAction implements io.reactivex.functions.Action {
  
  final AppLoader loader;

  AppLoaderLoadAction(AppLoader loader) {
    this.loader = loader;
  }

  @Override
  public void run() throws Exception {
    loader.loadAllApps();
  }

}
