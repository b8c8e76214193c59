/*
 * Assigns a fixed bundle type to each received category in memory. It then posts a change event
 * with type 3 that carries that category on the rule manager's changeSubject.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NICategory;

import io.reactivex.functions.Consumer;

class BundleTypeSetter implements Consumer<NICategory> {

    final NotificationRuleManager manager;
    final BundleType bundleType;

    BundleTypeSetter(NotificationRuleManager manager, BundleType bundleType) {
        this.manager = manager;
        this.bundleType = bundleType;

    }

    @Override
    public void accept(NICategory category) throws Exception {
        applyBundleType(category);
    }

    public void applyBundleType(NICategory category) throws Exception {
        // The field is set before the event is posted, so subscribers reading the event see the
        // new bundle type; nothing is persisted here.
        category.bundleType = bundleType;
        manager.changeSubject.post(new NotificationRuleManager.ChangeEvent(3, category));
    }
}
