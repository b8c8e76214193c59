package com.brarofen.notification.activity;

import android.app.FragmentManager;
import android.os.Bundle;

import com.brarofen.notification.R;
import com.brarofen.notification.fragment.SettingsFragment;

public class SettingsActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.ni_settings);
    setBackNavigation();

    // This is the platform fragment manager, not the support one, and the fragment is added under
    // the tag feedback.
    FragmentManager fragmentManager = getFragmentManager();
    fragmentManager
        .beginTransaction()
        .replace(R.id.content_frame, new SettingsFragment(), "feedback")
        .commit();
  }

  @Override protected String getPageUri() {
    return "ni://settings";
  }
}
