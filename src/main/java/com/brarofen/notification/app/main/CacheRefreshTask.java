/*
 * Calls subscribe again on the PendingIntentCache reached through its StatusBarSubscriber, which
 * restarts the status bar event stream.
 */
package com.brarofen.notification.app.main;

class CacheRefreshTask implements Runnable {

    final StatusBarSubscriber owner;
    CacheRefreshTask(StatusBarSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.subscribe();
    }
}
