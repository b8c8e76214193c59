/*
 * Decides whether a stored notification record belongs in the spam list, looking up the record's
 * category from the rule manager by its tag key.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NotificationPriority;

import io.reactivex.functions.Predicate;

class SpamNotificationPredicate implements Predicate<NotificationRecord> {
  final InboxSpamFragment spamFragment;

  SpamNotificationPredicate(InboxSpamFragment spamFragment) {
    this.spamFragment = spamFragment;
  }

  @Override public boolean test(NotificationRecord record) throws Exception {

    NICategory category = NIApp.getAppState()
        .getService(NotificationRuleManager.class).getCategory(record.tagKey);
    // A record marked SPAM always passes. A NORMAL record passes only if its category is SPAM, so
    // IMPORTANT records in a spam category stay out. The category is read only when the record
    // itself is not SPAM.
    return record.priority == NotificationPriority.SPAM
        || (category.priority == NotificationPriority.SPAM
        && record.priority == NotificationPriority.NORMAL);
  }
}
