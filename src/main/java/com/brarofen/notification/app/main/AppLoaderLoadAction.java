package com.brarofen.notification.app.main;

/**
 * Run by the AppLoader constructor to fill the cache in the background.
 */
class AppLoaderLoadAction implements io.reactivex.c.a {
  
  final AppLoader loader;

  AppLoaderLoadAction(AppLoader loader) {
    this.loader = loader;
  }

  @Override
  public void a() throws Exception {
    loader.loadAllApps();
  }

}
