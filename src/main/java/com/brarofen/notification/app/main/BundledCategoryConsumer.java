/*
 * Forwards each category it receives to BundledNotificationService.updateBundledCategory, so the
 * service can act as the item handler of a subscription.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.model.NICategory;

import io.reactivex.functions.Consumer;

class BundledCategoryConsumer implements Consumer<NICategory> {

    final BundledNotificationService service;

    BundledCategoryConsumer(BundledNotificationService service) {
        this.service = service;
    }

    @Override
    public void accept(NICategory category) throws Exception {
        onCategory(category);
    }

    public void onCategory(NICategory category) throws Exception {
        // The category is passed on unchanged; an exception thrown here goes to the reactive
        // chain's error path.
        service.updateBundledCategory(category);
    }
}
