/*
 * Hosts the feedback form inside the base shell, passing the launching intent's extras to a new
 * form fragment on create and again on every new intent.
 */
package com.brarofen.notification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brarofen.notification.R;
import com.brarofen.notification.fragment.FeedbackFragment;

public class FeedbackActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.action_feedback);
    setBackNavigation();
    // These three calls repeat values that BaseActivity.onCreate and setBackNavigation already
    // set, so changing the base values does not change this screen.
    getToolbar().setNavigationIcon(R.drawable.ic_back_black);
    getToolbar().setBackgroundResource(R.color.white);
    getToolbar().setTitleTextColor(getResources().getColor(R.color.ni_text_color_primary));
    showFeedbackFragment(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    showFeedbackFragment(intent);
  }

  @Override
  protected String getPageUri() {
    return "ni://feedback";
  }

  /**
   * Each call builds a fresh fragment, and replace with the "feedback" tag discards the previous
   * one together with anything typed into it.
   */
  private void showFeedbackFragment(Intent intent) {
    Fragment fragment = new FeedbackFragment();

    Bundle args = new Bundle();
    if (intent.getExtras() != null) {
      args.putAll(intent.getExtras());
    }
    fragment.setArguments(args);

    getSupportFragmentManager().beginTransaction()
        .replace(R.id.content_frame, fragment, "feedback").commit();
  }
}
