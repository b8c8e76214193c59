/*
 * Click binder for the spam description card: every bound item, whatever it is, gets a
 * SpamClearAction that holds this binder and reaches the card through it.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.mvc.binder.text.ClickBinder;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.mvc.model.ViewAction;

class SpamClickBinder extends ClickBinder {
  final InboxSpamFragment.SpamDescriptionCard card;

  SpamClickBinder(InboxSpamFragment.SpamDescriptionCard card) {
    this.card = card;}

  @Override
  protected ViewAction getAction(RuleItem bundleItem) {
    return new SpamClearAction(this);
  }

  @Override
  public int getViewId() {
    return 0;
  }
}
