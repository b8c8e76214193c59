/*
 * Error handler that prints a failed subscription's stack trace to standard error. Passing it as
 * the error consumer keeps RxJava from treating the error as not implemented.
 */
package com.brarofen.notification.app.main;

import io.reactivex.functions.Consumer;

class BundledErrorConsumer implements Consumer<Throwable> {

    final BundledNotificationService service;

    BundledErrorConsumer(BundledNotificationService service) {
        this.service = service;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    public void onError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
