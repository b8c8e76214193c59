/*
 * Click handler for one popup entry. It runs that entry's action against the binder's current
 * anchor view, then dismisses the popup.
 */
package com.brarofen.notification.mvc.binder.text;

import android.view.View;

import com.brarofen.notification.mvc.model.ItemModel;

class SubActionItemClickListener implements View.OnClickListener {
  final ItemModel action;
  final SubActionsBinder binder;

  SubActionItemClickListener(SubActionsBinder binder, ItemModel action) {
    this.binder = binder;
    this.action = action;
  }

  @Override
  public void onClick(View v) {
    action.perform(binder.anchor);
    binder.popup.dismiss();
  }
}
