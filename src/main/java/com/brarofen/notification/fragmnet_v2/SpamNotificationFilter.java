/*
 * RxJava filter that keeps notification records counted as spam, looking up each record's category
 * by its tagKey through NotificationRuleManager.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NotificationPriority;

import io.reactivex.functions.Predicate;

class SpamNotificationFilter implements Predicate {
    final InboxAllFragment fragment;

    SpamNotificationFilter(InboxAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Object obj) throws Exception {
        return isSpam((NotificationRecord) obj);
    }

    public boolean isSpam(NotificationRecord record) throws Exception {
        NICategory category = NIApp.getAppState().getService(NotificationRuleManager.class).getCategory(record.tagKey);
        // A record is spam when its own priority is SPAM, or when it is NORMAL and its category's
        // priority is SPAM; e.g. a NORMAL record in a SPAM category passes, while one with any
        // other priority in that category does not.
        return record.priority == NotificationPriority.SPAM || (category.priority == NotificationPriority.SPAM && record.priority == NotificationPriority.NORMAL);
    }
}
