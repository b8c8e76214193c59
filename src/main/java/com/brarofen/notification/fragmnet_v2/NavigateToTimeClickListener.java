package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.IntentRouter;
import com.brarofen.notification.mvc.model.ViewAction;
import com.brarofen.notification.model.NICategoryGroup;

/**
 * Click action that opens the spam view through the IntentRouter service. It passes only the
 * group's toTime and, unlike NavigateToCategoryClickListener, does not use the group's category.
 */
final class NavigateToTimeClickListener implements ViewAction {

    final NICategoryGroup group;

    NavigateToTimeClickListener(NICategoryGroup group) {
        this.group = group;
    }

    @Override
    public void perform(View view) {
        NIApp.getAppState().getService(IntentRouter.class)
                .openSpam(view.getContext(), group.toTime);
    }

}
