package com.brarofen.notification.fragment;

import android.view.View;

import com.brarofen.notification.activity.NuxActivity;
import com.brarofen.notification.util.SystemSettingHelper;

/**
 * The step-three button: with listener access granted it finishes onboarding once, otherwise it
 * opens the system's notification access settings.
 */
class NuxActionClickListener implements View.OnClickListener {

  final NewNuxFragment fragment;

  NuxActionClickListener(NewNuxFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    if (!fragment.notificationEnabled) {
      SystemSettingHelper.openNotificationSettings();
    } else if (!fragment.initialized) {
      fragment.initialized = true;
      ((NuxActivity) fragment.getActivity()).completeNux();
    }
  }
}
