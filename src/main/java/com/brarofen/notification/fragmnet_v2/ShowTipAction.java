package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.mvc.model.ItemModel;

class ShowTipAction extends ItemModel {
  final InboxListFragment.BundleSettingCard owner;
  final InboxListFragment inboxFragment;
  final String tipKey;

  ShowTipAction(InboxListFragment.BundleSettingCard owner, InboxListFragment inboxFragment,
      String tipKey) {
    super(0);
    this.owner = owner;
    this.inboxFragment = inboxFragment;
    this.tipKey = tipKey;
  }

  /**
   * Same effect as ShowCategoryItem, as the card's footer item. The view argument is ignored.
   */
  @Override
  public void perform(View v) {
    inboxFragment.showCategorySettings(tipKey);
  }
}
