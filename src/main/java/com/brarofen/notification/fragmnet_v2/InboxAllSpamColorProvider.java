/*
 * Image binder for the spam card that uses the spam category colour as its tint and the spam inbox
 * drawable as its icon, whatever item is bound.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.binder.text.TintedImageBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class InboxAllSpamColorProvider extends TintedImageBinder {
  final InboxAllFragment.CategoryCardAdapter adapter;

  InboxAllSpamColorProvider(InboxAllFragment.CategoryCardAdapter adapter) {
    super();
    this.adapter = adapter;
  }

  @Override
  public int getTintColor(RuleItem item) {
    // The colour is read from resources on every call rather than kept.
    return NIApp.getAppContext().getResources().getColor(R.color.category_color_spam);
  }

  @Override
  protected int getIconRes(RuleItem item) {
    return R.drawable.ic_inbox_spam;
  }
}
