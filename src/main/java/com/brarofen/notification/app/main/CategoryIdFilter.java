/*
 * Lets a subscriber to NotificationRuleManager change events keep only a single event type, fixed
 * when the filter is built. test delegates to matchesType.
 */
package com.brarofen.notification.app.main;

import io.reactivex.functions.Predicate;

/**
 * Passes change events whose type equals the int given at construction.
 */
class CategoryIdFilter implements Predicate<NotificationRuleManager.ChangeEvent> {

    final NotificationRuleManager owner;
    final int type;

    CategoryIdFilter(NotificationRuleManager owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    public boolean matchesType(NotificationRuleManager.ChangeEvent changeEvent) throws Exception {
        // This is plain int equality: a filter built with type 3 passes only events whose type is
        // 3.
        return changeEvent.type == type;
    }

    @Override
    public boolean test(NotificationRuleManager.ChangeEvent p) throws Exception {
        return matchesType(p);
    }
}
