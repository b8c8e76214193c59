/*
 * Click binder for the category description card: each bound item gets a CategoryClearAction that
 * holds this binder, through which the action reaches the card it hides.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.mvc.binder.text.ClickBinder;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.mvc.model.ViewAction;

class CategoryClickBinder extends ClickBinder {
  final InboxListFragment.CategoryDescriptionCard card;

  CategoryClickBinder(InboxListFragment.CategoryDescriptionCard card) {
    this.card = card;
  }

  @Override
  protected ViewAction getAction(RuleItem bundleItem) {
    return new CategoryClearAction(this, bundleItem);
  }

  @Override
  public int getViewId() {
    return 0;
  }
}
