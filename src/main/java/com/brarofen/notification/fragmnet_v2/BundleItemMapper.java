/*
 * Maps a rule-manager change event to the NotificationSetting it carries, as an RxJava map step
 * feeding setting changes to the rule adapter's subscribers.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.data.db.NotificationSetting;

import io.reactivex.functions.Function;

class BundleItemMapper implements Function<NotificationRuleManager.ChangeEvent, NotificationSetting> {

    final RuleAppFragment.RuleAdapter owner;

    BundleItemMapper(RuleAppFragment.RuleAdapter owner) {
        this.owner = owner;
    }

    @Override
    public NotificationSetting apply(NotificationRuleManager.ChangeEvent changeEvent) throws Exception {
        // A plain cast: a payload of another type throws ClassCastException, which RxJava delivers
        // downstream as an error.
        return (NotificationSetting) changeEvent.payload;
    }

}
