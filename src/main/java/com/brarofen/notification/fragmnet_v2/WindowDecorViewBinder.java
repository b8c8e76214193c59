package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.mvc.binder.text.CardActionBinder;
import com.brarofen.notification.mvc.model.ViewAction;

/**
 * Card action binder for the custom settings dialog. Actions run against the host window rather
 * than against the view that was clicked.
 */
class WindowDecorViewBinder extends CardActionBinder {
    final CustomSettingsDialogFragment.ActionAdapter owner;

    WindowDecorViewBinder(CustomSettingsDialogFragment.ActionAdapter adapter) {
        super();
        owner = adapter;
    }

    @Override
    protected void bindAction(View view, ViewAction action) {
        // The clicked view is not passed on. The action receives the activity window's decor view,
        // which requires the fragment to be attached to an activity.
        action.perform(owner.fragment.getActivity().getWindow().getDecorView());
    }
}
