/*
 * Click handler on the sub-actions button. It defers to the binder, so the menu is built from
 * whatever item is bound at click time.
 */
package com.brarofen.notification.mvc.binder.text;

import android.view.View;

class SubActionsClickListener implements View.OnClickListener {
  final SubActionsBinder binder;

  SubActionsClickListener(SubActionsBinder binder) {
    this.binder = binder;
  }

  @Override
  public void onClick(View v) {
    binder.showSubActions();
  }
}
