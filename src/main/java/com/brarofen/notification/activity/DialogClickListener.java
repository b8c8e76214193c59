/*
 * Click handler that calls finish on the dialog activity, which starts that activity's delayed
 * close sequence.
 */
package com.brarofen.notification.activity;

import android.view.View;

class DialogClickListener implements View.OnClickListener {

  final SettingDialogActivity activity;

  DialogClickListener(SettingDialogActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
