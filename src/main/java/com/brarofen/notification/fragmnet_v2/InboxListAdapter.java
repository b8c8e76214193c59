/*
 * Notification list adapter for a single inbox category: only notifications whose category key
 * matches the fragment's categoryKey are accepted.
 */
package com.brarofen.notification.fragmnet_v2;

import android.text.TextUtils;

import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationPriority;

class InboxListAdapter extends NotificationListAdapter {
  final InboxListFragment inboxFragment;

  InboxListAdapter(InboxListFragment inboxFragment) {
    this.inboxFragment = inboxFragment;
  }

  @Override protected boolean acceptNotification(NINotification notification) {
    // When the keys match, IMPORTANT notifications pass, and NORMAL ones pass only if their
    // category is not SPAM. For example, a NORMAL notification in a SPAM category is dropped.
    // TextUtils.equals counts two nulls as equal.
    return TextUtils.equals(notification.category.key, inboxFragment.categoryKey) &&
        (notification.priority == NotificationPriority.IMPORTANT ||
            (notification.category.priority != NotificationPriority.SPAM &&
                notification.priority == NotificationPriority.NORMAL));
  }
}
