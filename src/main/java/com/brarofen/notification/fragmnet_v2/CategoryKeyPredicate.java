/*
 * Lets through only the rule-manager change events whose payload category key equals the category
 * key this inbox fragment shows.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.model.NICategory;

import io.reactivex.functions.Predicate;

class CategoryKeyPredicate implements Predicate<NotificationRuleManager.ChangeEvent> {
  final InboxListFragment inboxFragment;

  CategoryKeyPredicate(InboxListFragment inboxFragment) {
    this.inboxFragment = inboxFragment;
  }

  @Override public boolean test(NotificationRuleManager.ChangeEvent changeEvent) throws Exception {
    // The payload must be an NICategory with a non-null key, or this throws.
    return ((NICategory) changeEvent.payload).key.equals(inboxFragment.categoryKey);
  }
}
