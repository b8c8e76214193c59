/*
 * Binds the spam description card by hiding its action button through the inherited query,
 * whatever the item. Unbind does nothing, so the button stays gone on that view.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binder.text.QueryCardBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class SpamDescriptionQueryBinder extends QueryCardBinder {
  final InboxSpamFragment.SpamDescriptionCard card;

  SpamDescriptionQueryBinder(InboxSpamFragment.SpamDescriptionCard card) {
    this.card = card;
  }

  @Override
  public void bind(View view, RuleItem item) {
    query.id(R.id.action_button).gone();
  }

  @Override
  public void unbind(View view) {
  }
}
