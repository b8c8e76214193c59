/*
 * On each rule-manager change event, refreshes the bundle setting card's label and then notifies
 * the card, so the redraw shows the new label.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class RuleChangeSubscriber
    extends ServiceRestartSubscriber<NotificationRuleManager.ChangeEvent> {
  final InboxListFragment inboxFragment;

  RuleChangeSubscriber(InboxListFragment inboxFragment) {
    this.inboxFragment = inboxFragment;
  }
  @Override public void consume(NotificationRuleManager.ChangeEvent value) {
    inboxFragment.bundleSettingCard.refreshSettingLabel();
    inboxFragment.bundleSettingCard.notifyChanged();
  }
}
