/*
 * RxJava completion action that shows a short "sync complete" toast, using the activity as
 * context.
 */
package com.brarofen.notification.activity;

import android.widget.Toast;

class SyncCompleteAction implements io.reactivex.functions.Action {

  final GodModeActivity activity;

  SyncCompleteAction(GodModeActivity activity) {
    this.activity = activity;
  }

  @Override public void run() throws Exception {
    Toast.makeText(activity, "sync complete", Toast.LENGTH_SHORT).show();
  }
}
