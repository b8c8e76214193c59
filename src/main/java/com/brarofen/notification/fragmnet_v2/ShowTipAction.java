package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.mvc.model.ViewAction;

class ShowTipAction implements ViewAction {
  final InboxListFragment.BundleSettingCard owner;
  final InboxListFragment inboxFragment;
  final String tipKey;

  ShowTipAction(InboxListFragment.BundleSettingCard owner, InboxListFragment inboxFragment,
      String tipKey) {
    this.owner = owner;
    this.inboxFragment = inboxFragment;
    this.tipKey = tipKey;
  }

  /**
   * Same effect as ShowCategoryItem, but as a ViewAction. The view argument is ignored.
   */
  @Override
  public void perform(View v) {
    inboxFragment.showBundleTips(tipKey);
  }
}
