/*
 * Predicate that passes only categories whose bundle type is DAILY, for use as a filter step in a
 * reactive chain.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NICategory;

import io.reactivex.functions.Predicate;

class DailyBundlePredicate implements Predicate<NICategory> {

    final BundledNotificationService service;

    DailyBundlePredicate(BundledNotificationService service) {
        this.service = service;
    }

    @Override
    public boolean test(NICategory category) throws Exception {
        return isDaily(category);
    }

    public boolean isDaily(NICategory category) throws Exception {
        // A category with a null bundleType fails the test, and a null category throws.
        return category.bundleType == BundleType.DAILY;
    }
}
