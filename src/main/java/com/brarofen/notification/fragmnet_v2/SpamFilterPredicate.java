/*
 * Decides whether a stored notification record is shown. Records marked important always pass;
 * other records pass only when neither the record nor the category looked up by its tagKey is
 * spam.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NotificationPriority;

import io.reactivex.functions.Predicate;

class SpamFilterPredicate implements Predicate<NotificationRecord> {
  final InboxListFragment fragment;

  SpamFilterPredicate(InboxListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean test(NotificationRecord record) throws Exception {
    return isVisibleRecord(record);
  }

  public boolean isVisibleRecord(NotificationRecord record) throws Exception {
    // Short-circuit evaluation reads category.priority only for records that are neither important
    // nor spam. For example, a NORMAL record in a SPAM category is hidden.
    NICategory category =
        NIApp.getAppState().getService(NotificationRuleManager.class).getCategory(record.tagKey);
    return record.priority == NotificationPriority.IMPORTANT
        || (record.priority != NotificationPriority.SPAM
        && category.priority != NotificationPriority.SPAM);
  }
}
