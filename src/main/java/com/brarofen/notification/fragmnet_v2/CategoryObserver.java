package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.util.ServiceRestartSubscriber;

/**
 * Receives each changed NICategory from a subscription and passes it to
 * RuleAdapter.updateCategory, so the adapter can update its category rows.
 */
class CategoryObserver extends ServiceRestartSubscriber<NICategory> {

    final RuleAppFragment.RuleAdapter owner;

    CategoryObserver(RuleAppFragment.RuleAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void consume(NICategory newItem) {
        owner.updateCategory(newItem);
    }

}
