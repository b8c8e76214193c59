/*
 * Tints bound images with the spam category color for every item, reading the color from the spam
 * fragment's resources.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binder.text.TintedImageBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class SpamTintedImageBinder extends TintedImageBinder {
  final InboxSpamFragment spamFragment;

  SpamTintedImageBinder(InboxSpamFragment spamFragment) {
    this.spamFragment = spamFragment;
  }

  @Override
  public int getTintColor(RuleItem item) {
    // The fragment must be attached here, since Fragment.getResources throws otherwise.
    return spamFragment.getResources().getColor(R.color.category_color_spam);
  }
}
