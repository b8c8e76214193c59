/*
 * RxJava consumer that re-runs filtering on a stored notification record. It applies the
 * NotificationFilter rules and then the priority to the record's notification, copies the
 * resulting priority and category key onto the record, and saves it.
 */
package com.brarofen.notification.activity;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationFilter;
import com.brarofen.notification.data.db.NotificationRecord;

class RuleUpdateConsumer implements io.reactivex.functions.Consumer<Object> {

  final GodModeActivity activity;

  RuleUpdateConsumer(GodModeActivity activity) {
    this.activity = activity;
  }

  @Override public void accept(Object o) throws Exception {
    // Any item that is not a NotificationRecord fails this cast with ClassCastException.
    applyRule((NotificationRecord) o);
  }

  public void applyRule(NotificationRecord record) throws Exception {
    NotificationFilter notificationFilter = NIApp.getAppState().getService(NotificationFilter.class);
    notificationFilter.applyRules(record.notification);
    notificationFilter.applyPriority(record.notification);
    // These copies must come after both filter calls so they read the results.
    record.priority = record.notification.priority;
    record.tagKey = record.notification.category.key;
    record.save();
  }
}
