/*
 * Maps a repository change to the category it affects. For type 4 it looks the category up in the
 * rule manager by key, and for any other type it takes the category carried by the notification.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NINotification;

import io.reactivex.functions.Function;

class CategoryResolver implements Function<Object, Object> {
    final BundledNotificationService service;

    CategoryResolver(BundledNotificationService service) {
        this.service = service;
    }

    @Override
    public Object apply(Object change) throws Exception {
        return toCategory((NotificationRepository.Change) change);
    }

    public NICategory toCategory(NotificationRepository.Change change) throws Exception {
        NICategory category;
        // type 4 carries a category key instead of a notification
        if (change.type == 4) {
            // If the rule manager yields null for this key, null is returned as is.
            String categoryKey = (String) change.data;
            category = NIApp.getAppState().getService(NotificationRuleManager.class).getCategory(categoryKey);
        } else {
            category = ((NINotification) change.data).category;
        }
        return category;
    }
}
