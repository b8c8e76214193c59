/*
 * Routes a view click to the activity's onBackPressed, so the view behaves like the back key.
 */
package com.brarofen.notification.activity;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {

  final BaseActivity activity;

  BackPressClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.onBackPressed();
  }
}
