package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.util.ServiceRestartSubscriber;

/**
 * Receives each NotificationSetting from a subscription and hands it to the owning RuleAdapter's
 * updateRuleItem, so adapter rows follow setting changes.
 */
class BundleItemObserver extends ServiceRestartSubscriber<NotificationSetting> {

    final RuleAppFragment.RuleAdapter owner;

    BundleItemObserver(RuleAppFragment.RuleAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void consume(NotificationSetting newItem) {
        owner.updateRuleItem(newItem);
    }

}
