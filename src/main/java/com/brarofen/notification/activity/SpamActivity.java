/*
 * Preview screen that lists spam notifications through InboxSpamFragment. Each launching or new
 * intent rebuilds the fragment with that intent's extras plus show_category set to true. Each
 * start marks spam as read through NotificationRepository, and up navigation leads to the inbox
 * intent.
 */
package com.brarofen.notification.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.IntentRouter;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.fragmnet_v2.InboxSpamFragment;

public class SpamActivity extends PreviewActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.inbox_spam_title);
    setBackNavigation();
    showSpamFragment(getIntent());
  }

  /**
   * The fragment is replaced here, so a relaunch while the screen is open shows the new intent's
   * extras.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    showSpamFragment(intent);
  }

  @Override protected void onStart() {
    super.onStart();
    // subscribe with no callbacks only starts the work, and its outcome is not observed here.
    NIApp.getAppState().getService(NotificationRepository.class).markSpamRead().subscribe();
  }

  @Override protected Intent getUpIntent() {
    IntentRouter intentRouter = NIApp.getAppState().getService(IntentRouter.class);
    return intentRouter.inboxIntent();
  }

  @Override public String getPageUri() {
    return "ni://inbox/spam";
  }

  private void showSpamFragment(Intent intent) {
    if (intent == null) {
      return;
    }
    InboxSpamFragment spamFragment = new InboxSpamFragment();
    Bundle bundle = new Bundle();
    if (intent.getExtras() != null) {
      bundle.putAll(intent.getExtras());
    }
    // This is set after the copy, so it overrides any show_category extra from the intent.
    bundle.putBoolean("show_category", true);
    spamFragment.setArguments(bundle);

    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.content_frame, spamFragment, "spam")
        .commit();
  }
}
