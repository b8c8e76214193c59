/*
 * A snackbar click handler that forwards the undo button's click to the MarkSpamAction that
 * created it.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

/**
 * Used for {@link MarkSpamAction}.
 */
/*package*/ class UndoSpamListener2 implements View.OnClickListener {

  /*package*/ final MarkSpamAction owner;

  UndoSpamListener2(MarkSpamAction owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.undo(view);
  }
}
