/*
 * Main-thread task that rebuilds the whole filter pipeline by calling start() on the observer's
 * NotificationFilter.
 */
package com.brarofen.notification.app.main;

class FilteredObserverRetryTask implements Runnable {
    final FilteredNotificationObserver parent;

    FilteredObserverRetryTask(FilteredNotificationObserver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.processor.start();
    }
}
