/*
 * Click action that hides the announce card reached through its item and stores
 * show_rename_announcement as false, written through apply, so the notice stays dismissed.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.model.ViewAction;

class RenameAnnouncementClickListener implements ViewAction {
    final RenameAnnouncementItem item;

    RenameAnnouncementClickListener(RenameAnnouncementItem item) {
        this.item = item;
    }

    @Override
    public void perform(View view) {
        this.item.card.setVisible(false);
        NIApp.getAppState().getPreferences().edit().putBoolean("show_rename_announcement", false).apply();
    }
}
