/*
 * Shows a long snackbar for each category the repository emits after SpamCategoryAction.perform.
 * It names the category as marked spam and offers an undo button wired to the action's undo
 * through UndoSpamListener.
 */
package com.brarofen.notification.mvc.model;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.activity.BaseActivity;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class SpamCategoryCallback extends ServiceRestartSubscriber<NICategory> {

    final View view;

    final SpamCategoryAction action;

    SpamCategoryCallback(SpamCategoryAction action, View view) {
        this.action = action;
        this.view = view;
    }

    @Override
    public void consume(NICategory category) {
        String message = view.getContext().getString(R.string.message_category_marked_as_spam, category.name);

        // Anchored to the BaseActivity content frame when the view's context is one, and otherwise
        // to the content_frame found from the root view.
        Snackbar.make(view.getContext() instanceof BaseActivity ?
                ((BaseActivity) view.getContext()).getContentFrame() : view.getRootView().findViewById(R.id.content_frame),
                message, Snackbar.LENGTH_LONG)
                .setActionTextColor(view.getContext().getResources().getColor(R.color.ni_color_primary))
                .setAction(R.string.action_undo, new UndoSpamListener(this))
                .show();
    }
}
