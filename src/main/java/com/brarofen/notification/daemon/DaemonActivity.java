/*
 * Activity that finishes itself as soon as it is created, so no screen is shown.
 */
package com.brarofen.notification.daemon;

import android.app.Activity;
import android.os.Bundle;

public class DaemonActivity extends Activity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }
}
