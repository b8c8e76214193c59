/*
 * Snackbar undo click handler that calls undo on the ImportantCategoryAction held by its callback,
 * passing the clicked view.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

class UndoImportantListener implements View.OnClickListener {

    final ImportantCategoryCallback callback;

    UndoImportantListener(ImportantCategoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.action.undo(v);
    }
}
