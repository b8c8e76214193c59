package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NotificationPriority;

import io.reactivex.functions.Predicate;

/**
 * Predicate that keeps notification records which are not spam. A record marked IMPORTANT always
 * passes, even when its category is marked SPAM.
 */
class SpamPriorityFilter implements Predicate<NotificationRecord> {

    final InboxAllFragment fragment;

    SpamPriorityFilter(InboxAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(NotificationRecord record) throws Exception {
        final NotificationRuleManager manager = NIApp.getAppState().getService(NotificationRuleManager.class);
        // The category is looked up by the record's tagKey. It is dereferenced only when the
        // record is neither IMPORTANT nor SPAM, so a null category throws only in that case.
        NICategory category = manager.getCategory(record.tagKey);
        // Examples: an IMPORTANT record in a SPAM category passes, a SPAM record fails, and a
        // record of any other priority fails when its category is SPAM and passes otherwise.
        return record.priority == NotificationPriority.IMPORTANT ||
                (record.priority != NotificationPriority.SPAM && category.priority != NotificationPriority.SPAM);
    }

}
