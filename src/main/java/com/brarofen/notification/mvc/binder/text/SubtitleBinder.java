/*
 * Fills subtitle_view with the item's subtitle field, relying on TextViewBinder for how the text
 * is set.
 */
package com.brarofen.notification.mvc.binder.text;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.model.RuleItem;

public class SubtitleBinder extends TextViewBinder {

  @Override
  protected CharSequence getText(RuleItem data) {
    return data.subtitle;
  }

  @Override
  public int getViewId() {
    return R.id.subtitle_view;
  }

}
