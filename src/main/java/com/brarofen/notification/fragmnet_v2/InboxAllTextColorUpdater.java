/*
 * Title binder that binds the title as usual and then colours a TextView's text with the bound
 * item's category colour; item.category must be non-null or the call throws.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;
import android.widget.TextView;

import com.brarofen.notification.mvc.binder.text.TitleViewBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class InboxAllTextColorUpdater extends TitleViewBinder {
  final InboxAllFragment.CategoryCardAdapter adapter;

  InboxAllTextColorUpdater(InboxAllFragment.CategoryCardAdapter adapter) {
    super();
    this.adapter = adapter;
  }

  @Override
  public void bind(View view, RuleItem item) {
    super.bind(view, item);
    if (view instanceof TextView) {
      ((TextView) view).setTextColor(item.category.getColor());
    }
  }
}
