package com.brarofen.notification.mvc.binder.text;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.model.RuleItem;

public abstract class DrawableIconBinder extends ImageLoadBinder {

  @Override
  public int getViewId() {
    return R.id.icon_view;
  }

  @Override
  protected String getImageUrl(RuleItem model) {
    return "res:///" + getResId(model);
  }

  public abstract int getResId(RuleItem model);

}
