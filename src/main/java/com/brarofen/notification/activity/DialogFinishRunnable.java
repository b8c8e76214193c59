/*
 * Posted task that closes the dialog activity through finishActivity, which goes around its
 * overridden finish.
 */
package com.brarofen.notification.activity;

class DialogFinishRunnable implements Runnable {

  final SettingDialogActivity activity;

  DialogFinishRunnable(SettingDialogActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.finishActivity();
  }
}
