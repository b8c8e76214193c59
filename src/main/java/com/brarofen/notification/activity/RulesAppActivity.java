/*
 * Shows the app rules page by placing a new RuleAppFragment in the content frame, beneath a titled
 * screen with back navigation.
 */
package com.brarofen.notification.activity;

import android.os.Bundle;

import com.brarofen.notification.R;
import com.brarofen.notification.fragmnet_v2.RuleAppFragment;

public class RulesAppActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.rules_title);
    setBackNavigation();

    // Replace, not add, leaves one fragment in the frame, even when onCreate runs again after
    // recreation; the "rule/app" tag allows lookup by tag.
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.content_frame, new RuleAppFragment(), "rule/app")
        .commit();
  }

  @Override protected String getPageUri() {
    return "ni://rules/app";
  }
}
