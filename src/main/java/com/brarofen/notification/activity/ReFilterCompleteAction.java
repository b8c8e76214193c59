package com.brarofen.notification.activity;

import android.widget.Toast;

class ReFilterCompleteAction implements io.reactivex.c.a {

  final GodModeActivity activity;

  ReFilterCompleteAction(GodModeActivity activity) {
    this.activity = activity;
  }

  @Override public void a() throws Exception {
    Toast.makeText(activity, "re-filter complete", Toast.LENGTH_SHORT).show();
  }
}
