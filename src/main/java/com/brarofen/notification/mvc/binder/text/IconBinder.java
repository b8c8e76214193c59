/*
 * Loads icon_view from the address stored in the item's tag field, through ImageLoadBinder's
 * shared image loader.
 */
package com.brarofen.notification.mvc.binder.text;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.model.RuleItem;

public class IconBinder extends ImageLoadBinder {

  @Override
  public int getViewId() {
    return R.id.icon_view;
  }

  @Override
  protected String getImageUrl(RuleItem model) {
    return model.tag;
  }

}
