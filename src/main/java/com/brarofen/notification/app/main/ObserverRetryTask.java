/*
 * Main-thread task that restarts the repository pipeline through start() after the record observer
 * hits an error.
 */
package com.brarofen.notification.app.main;

class ObserverRetryTask implements Runnable {
    final CategoryFilterObserver parent;

    ObserverRetryTask(CategoryFilterObserver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.controller.start();
    }
}
