/*
 * Hides the spam description card and saves, under the fixed key "spam", that its description
 * should not be shown again.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.mvc.model.ViewAction;

class SpamClearAction implements ViewAction {
  final SpamClickBinder binder;

  SpamClearAction(SpamClickBinder binder) {
    this.binder = binder;
  }

  @Override public void perform(View v) {
    binder.card.setVisible(false);
    InboxListFragment.saveDescriptionShown("spam", false);
  }
}
