package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.mvc.model.ItemModel;

class ShowCategoryItem extends ItemModel {
  final InboxListFragment.BundleSettingCard owner;
  final InboxListFragment inboxFragment;
  final String tipKey;

  ShowCategoryItem(InboxListFragment.BundleSettingCard owner, int id,
      InboxListFragment inboxFragment, String tipKey) {
    super(id);
    this.owner = owner;
    this.inboxFragment = inboxFragment;
    this.tipKey = tipKey;
  }

  /**
   * Shows the bundle settings for the key fixed at construction, regardless of which view was clicked.
   */
  @Override public void perform(View view) {
    inboxFragment.showCategorySettings(tipKey);
  }
}
