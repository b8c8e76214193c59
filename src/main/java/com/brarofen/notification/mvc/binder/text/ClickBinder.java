/*
 * Base for binders that turn a view into a click target. bind asks the subclass for the item's
 * action and installs an ActionClickListener, or clears the listener when there is no action. This
 * way a recycled view never keeps the previous item's action. Clicks come back through bindAction.
 */
package com.brarofen.notification.mvc.binder.text;

import android.view.View;

import com.brarofen.notification.mvc.binding.IdBinder;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.mvc.model.ViewAction;

public abstract class ClickBinder implements IdBinder {

  @Override
  public void bind(View view, RuleItem model) {
    ViewAction action = getAction(model);
    if (action == null) {
      view.setOnClickListener(null);
    } else {
      view.setOnClickListener(new ActionClickListener(this, action));
    }
  }

  protected void bindAction(View view, ViewAction action) {
    action.perform(view);
  }

  @Override
  public void unbind(View view) {
    view.setOnClickListener(null);
  }

  protected abstract ViewAction getAction(RuleItem data);

}
