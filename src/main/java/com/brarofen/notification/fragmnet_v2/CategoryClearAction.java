/*
 * Click action that hides the category description card and saves, under the clicked item's
 * category key, that the description should not be shown again.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.mvc.model.ViewAction;

class CategoryClearAction implements ViewAction {
  final CategoryClickBinder owner;
  final RuleItem bundleItem;

  CategoryClearAction(CategoryClickBinder owner, RuleItem bundleItem) {
    this.owner = owner;
    this.bundleItem = bundleItem;
  }

  @Override public void perform(View v) {
    owner.card.setVisible(false);
    InboxListFragment.saveDescriptionShown(bundleItem.category.key, false);
  }
}
