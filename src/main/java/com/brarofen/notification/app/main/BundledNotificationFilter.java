/*
 * Narrows NotificationRepository change events to those tied to INSTANT bundling, for use as an
 * RxJava filter. test delegates to matchesInstantBundle.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NINotification;

import io.reactivex.functions.Predicate;

class BundledNotificationFilter implements Predicate<NotificationRepository.Change> {

    final BundledNotificationService service;

    BundledNotificationFilter(BundledNotificationService service) {
        this.service = service;
    }

    // Passes events that concern categories or notifications bundled as INSTANT.
    public boolean matchesInstantBundle(NotificationRepository.Change event) throws Exception {
        boolean instant = true;
        boolean matches = false;
        // Type 4 carries a category key as data. It passes only if that category is INSTANT and
        // the service's instantBundles map holds Boolean.TRUE for the key, so a missing or false
        // entry fails.
        if (4 == event.type) {
            if (NIApp.getAppState().getService(NotificationRuleManager.class)
                    .getCategory((String) event.data).bundleType == BundleType.INSTANT) {
                matches = Boolean.TRUE == this.service.instantBundles.get(event.data);
            }
        } else if ((event.type == 2 || event.type == 1) && event.data instanceof NINotification) {
            matches = ((NINotification) event.data).category.bundleType != BundleType.INSTANT ? false : instant;
        }
        return matches;
    }

    @Override
    public boolean test(NotificationRepository.Change appEvent) throws Exception {
        return matchesInstantBundle(appEvent);
    }
}
