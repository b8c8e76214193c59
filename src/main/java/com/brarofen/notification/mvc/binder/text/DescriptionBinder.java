/*
 * Fills description_view with the item's description field, relying on TextViewBinder for how the
 * text is set.
 */
package com.brarofen.notification.mvc.binder.text;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.model.RuleItem;

public class DescriptionBinder extends TextViewBinder {

  @Override
  protected CharSequence getText(RuleItem data) {
    return data.description;
  }

  @Override
  public int getViewId() {
    return R.id.description_view;
  }

}
