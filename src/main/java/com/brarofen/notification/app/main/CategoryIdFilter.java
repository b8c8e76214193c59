package com.brarofen.notification.app.main;

import io.reactivex.functions.Predicate;

/**
 * Passes change events whose type equals the int given at construction. Despite the field name, it
 * is compared with the event type.
 */
class CategoryIdFilter implements Predicate<NotificationRuleManager.ChangeEvent> {

    final NotificationRuleManager owner;
    final int category;

    CategoryIdFilter(NotificationRuleManager owner, int category) {
        this.owner = owner;
        this.category = category;
    }

    public boolean matchesCategory(NotificationRuleManager.ChangeEvent changeEvent) throws Exception {
        return changeEvent.type == category;
    }

    @Override
    public boolean test(NotificationRuleManager.ChangeEvent p) throws Exception {
        return matchesCategory(p);
    }
}
