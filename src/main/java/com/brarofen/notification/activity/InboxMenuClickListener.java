/*
 * Handles the inbox toolbar menu. The settings item starts SettingsActivity through the app's
 * IntentRouter, feedback opens the Intercom messenger, and the custom-rule item asks the router to
 * open the rules screen.
 */
package com.brarofen.notification.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.IntentRouter;

import io.intercom.android.sdk.Intercom;

class InboxMenuClickListener implements Toolbar.OnMenuItemClickListener {

  final InboxActivity activity;

  InboxMenuClickListener(InboxActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.settings:
        Intent intent = new Intent(activity, SettingsActivity.class);
        NIApp.getAppState().getService(IntentRouter.class).startIntent(activity, intent);
        return true;
      case R.id.feedback:
        Intercom.client().displayMessenger();
        return true;
      case R.id.action_custom_rule:
        NIApp.getAppState().getService(IntentRouter.class).openRules(activity);
        return true;
    }
    // Any other item id returns false, which reports the item as not handled by this listener.
    return false;
  }
}
