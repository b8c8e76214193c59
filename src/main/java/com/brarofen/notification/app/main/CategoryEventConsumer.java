/*
 * Reacts to rule-manager change events by cancelling notifications through the proxy. Type 1
 * carries a NotificationSetting and cancels that package's notifications only when the setting's
 * priority is SPAM. Type 3 cancels with a null package. Any other type does nothing.
 */
package com.brarofen.notification.app.main;

import android.annotation.SuppressLint;

import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class CategoryEventConsumer extends ServiceRestartSubscriber<NotificationRuleManager.ChangeEvent> {

  final NotificationServiceProxy proxy;

  CategoryEventConsumer(NotificationServiceProxy proxy) {
    this.proxy = proxy;
  }

  @SuppressLint("SwitchIntDef") @Override
  public void consume(NotificationRuleManager.ChangeEvent changeEvent) {
    switch (changeEvent.type) {
      case 1:
        NotificationSetting rule = (NotificationSetting) changeEvent.payload;
        if (rule.priority == NotificationPriority.SPAM) {
          proxy.cancelAllFromPackage(rule.key);
        }
        break;
      case 3:
        proxy.cancelAllFromPackage((String) null);
        break;
    }
  }
}
