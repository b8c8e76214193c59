/*
 * RxJava completion action that shows a "DONE" snackbar anchored to the decor view of the
 * activity's window.
 */
package com.brarofen.notification.activity;

import android.support.design.widget.Snackbar;

class DoneSnackbarAction implements io.reactivex.functions.Action {

  final GodModeActivity activity;

  DoneSnackbarAction(GodModeActivity activity) {
    this.activity = activity;
  }

  @Override public void run() throws Exception {
    // -1 is Snackbar's short duration.
    Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView(), "DONE", -1);
    snackbar.show();
  }
}
