/*
 * Fills meta_view with the item's hint field, relying on TextViewBinder for how the text is set.
 */
package com.brarofen.notification.mvc.binder.text;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.model.RuleItem;

public class MetaBinder extends TextViewBinder {

  @Override
  protected CharSequence getText(RuleItem data) {
    return data.hint;
  }

  @Override
  public int getViewId() {
    return R.id.meta_view;
  }

}
