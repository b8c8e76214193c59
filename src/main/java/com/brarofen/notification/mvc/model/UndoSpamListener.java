/*
 * Click handler for the snackbar's undo button; it forwards the click to the spam action's undo.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

class UndoSpamListener implements View.OnClickListener {

    final SpamCategoryCallback callback;

    UndoSpamListener(SpamCategoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.action.undo(v);
    }
}
