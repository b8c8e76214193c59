/*
 * RxJava completion action that shows a short "re-filter complete" toast, using the activity as
 * context.
 */
package com.brarofen.notification.activity;

import android.widget.Toast;

class ReFilterCompleteAction implements io.reactivex.functions.Action {

  final GodModeActivity activity;

  ReFilterCompleteAction(GodModeActivity activity) {
    this.activity = activity;
  }

  @Override public void run() throws Exception {
    Toast.makeText(activity, "re-filter complete", Toast.LENGTH_SHORT).show();
  }
}
