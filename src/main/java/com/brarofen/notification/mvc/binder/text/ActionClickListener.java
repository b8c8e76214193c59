/*
 * Click listener created by ClickBinder.bind. It forwards each click, with the clicked view and
 * the action captured at bind time, to the binder's bindAction, so subclasses can change how the
 * action runs.
 */
package com.brarofen.notification.mvc.binder.text;

import android.view.View;

import com.brarofen.notification.mvc.model.ViewAction;

class ActionClickListener implements View.OnClickListener {
  final ViewAction action;
  final ClickBinder binder;

  ActionClickListener(ClickBinder binder, ViewAction action) {
    this.binder = binder;
    this.action = action;
  }

  @Override
  public void onClick(View view) {
    binder.bindAction(view, action);
  }
}
