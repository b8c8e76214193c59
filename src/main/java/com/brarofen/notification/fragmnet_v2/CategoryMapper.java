/*
 * Extracts the NICategory carried in a rule-manager change event, so a stream of change events can
 * be observed as categories.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.model.NICategory;

import io.reactivex.functions.Function;

class CategoryMapper implements Function<NotificationRuleManager.ChangeEvent, NICategory> {

    final RuleAppFragment.RuleAdapter owner;

    CategoryMapper(RuleAppFragment.RuleAdapter owner) {
        this.owner = owner;
    }

    @Override
    public NICategory apply(NotificationRuleManager.ChangeEvent changeEvent) throws Exception {
        // The cast assumes an NICategory payload; any other type throws ClassCastException.
        return (NICategory) changeEvent.payload;
    }

}
