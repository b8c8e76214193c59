/*
 * Runs when ClickCounter reports the trigger on the version row, then starts GodModeActivity
 * through the app's IntentRouter rather than calling startActivity directly.
 */
package com.brarofen.notification.fragment;

import android.content.Intent;
import android.view.View;

import com.brarofen.notification.activity.GodModeActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.IntentRouter;
import com.brarofen.notification.util.ClickCounter;
import com.brarofen.notification.util.NotificationSettings;

/**
 * Five quick taps on the version row open god mode, once feedback has unlocked it.
 */
class VersionClickCallback implements ClickCounter.Listener {

  final SettingsFragment fragment;

  VersionClickCallback(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onTriggered(View view) {
    // The god-mode setting is read on every trigger and no state is kept here, so triggers before
    // the setting is enabled do nothing.
    if (NotificationSettings.isGodModeEnabled(fragment.getActivity())) {
      Intent intent = new Intent(fragment.getActivity(), GodModeActivity.class);
      NIApp.getAppState().getService(IntentRouter.class)
          .startIntent(fragment.getActivity(), intent);
    }
  }
}
