/*
 * Subscriber for the repository result of ImportantCategoryAction.perform. For each category it
 * receives, it shows a long snackbar naming that category, with an undo button routed back to the
 * action's undo.
 */
package com.brarofen.notification.mvc.model;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.activity.BaseActivity;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class ImportantCategoryCallback extends ServiceRestartSubscriber<NICategory> {

    final View view;

    final ImportantCategoryAction action;

    ImportantCategoryCallback(ImportantCategoryAction action, View view) {
        this.action = action;
        this.view = view;
    }

    @Override
    public void consume(NICategory category) {
        // The snackbar anchors to the BaseActivity's content frame when the context is one, and
        // otherwise to the content_frame view found from the root view.
        Snackbar.make(view.getContext() instanceof BaseActivity ?
                ((BaseActivity) view.getContext()).getContentFrame() : view.getRootView().findViewById(R.id.content_frame),
                view.getContext().getString(R.string.message_category_marked_as_important, category.name),
                Snackbar.LENGTH_LONG)
                .setActionTextColor(view.getContext().getResources().getColor(R.color.ni_color_primary))
                .setAction(R.string.action_undo, new UndoImportantListener(this))
                .show();
    }
}
