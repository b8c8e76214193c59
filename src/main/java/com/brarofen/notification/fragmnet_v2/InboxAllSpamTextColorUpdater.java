/*
 * Title binder for the spam card that binds the title as usual and then sets a TextView's text
 * colour to the spam category colour, ignoring the item's own category.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;
import android.widget.TextView;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.binder.text.TitleViewBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class InboxAllSpamTextColorUpdater extends TitleViewBinder {
  final InboxAllFragment.CategoryCardAdapter adapter;

  InboxAllSpamTextColorUpdater(InboxAllFragment.CategoryCardAdapter adapter) {
    super();
    this.adapter = adapter;
  }

  @Override
  public void bind(View view, RuleItem item) {
    super.bind(view, item);
    // Other view types keep whatever colour the base binder left.
    if (view instanceof TextView) {
      ((TextView) view).setTextColor(NIApp
          .getAppContext().getResources().getColor(R.color.category_color_spam));
    }
  }
}
