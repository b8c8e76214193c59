package com.brarofen.notification.fragment;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.AppLoader;

import io.reactivex.functions.Action;

/**
 * Onboarding's data step: makes sure the installed-app list, which names the apps in the inbox and
 * the rules, is loaded before the app opens.
 */
class NuxDataLoader implements Action {

  final NuxInitializeFragment fragment;

  NuxDataLoader(NuxInitializeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() throws Exception {
    NIApp.getAppState().getService(AppLoader.class).getAppList(true);
  }
}
