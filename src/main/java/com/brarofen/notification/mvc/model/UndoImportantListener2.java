/*
 * A snackbar undo handler that forwards its click, with the clicked view, to the undo method of
 * the MarkImportantAction that created it.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

/**
 * Used for {@link MarkImportantAction}.
 */
/*package*/ class UndoImportantListener2 implements View.OnClickListener {

  /*package*/ final MarkImportantAction owner;

  UndoImportantListener2(MarkImportantAction owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.undo(view);
  }
}
