package com.brarofen.notification.activity;

import android.support.design.widget.Snackbar;

class DoneSnackbarAction implements io.reactivex.c.a {

  final GodModeActivity activity;

  DoneSnackbarAction(GodModeActivity activity) {
    this.activity = activity;
  }

  @Override public void a() throws Exception {
    Snackbar snackbar = Snackbar.a(activity.getWindow().getDecorView(), "DONE", -1);
    snackbar.a();
  }
}
