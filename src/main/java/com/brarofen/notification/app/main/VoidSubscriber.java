/*
 * Subscriber for a Void stream that ignores each item. It overrides onError without calling super,
 * so nothing the base class does on error runs here.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.util.ServiceRestartSubscriber;

class VoidSubscriber extends ServiceRestartSubscriber<Void> {

    final NotificationRuleManager owner;

    VoidSubscriber(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void consume(Void aVoid) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
