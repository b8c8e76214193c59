package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.IntentRouter;
import com.brarofen.notification.mvc.model.ViewAction;
import com.brarofen.notification.model.NICategoryGroup;

/**
 * Click action that asks the IntentRouter service to open the screen for the group's category key.
 * It passes the group's toTime and uses the clicked view's context.
 */
final class NavigateToCategoryClickListener implements ViewAction {

    final NICategoryGroup group;

    NavigateToCategoryClickListener(NICategoryGroup group) {
        this.group = group;
    }

    @Override
    public void perform(View view) {
        NIApp.getAppState().getService(IntentRouter.class)
                .openCategory(view.getContext(), group.category.key, group.toTime);
    }

}
