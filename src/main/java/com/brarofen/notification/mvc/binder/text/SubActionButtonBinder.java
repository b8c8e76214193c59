/*
 * Same button logic as ActionButtonBinder, aimed at sub_action_button and driven by the item's
 * footer instead of its header. Only the default constructor exists, so adapter is always null
 * here.
 */
package com.brarofen.notification.mvc.binder.text;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.model.ItemModel;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.mvc.model.ViewAction;

public class SubActionButtonBinder extends ActionButtonBinder {

  @Override
  protected ViewAction getAction(RuleItem data) {
    return getActionItem(data);
  }

  @Override
  protected ItemModel getActionItem(RuleItem data) {
    return data.footer;
  }

  @Override
  public int getViewId() {
    return R.id.sub_action_button;
  }

}
