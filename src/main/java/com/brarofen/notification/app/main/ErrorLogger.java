package com.brarofen.notification.app.main;

import io.reactivex.functions.Consumer;

class ErrorLogger implements Consumer<Throwable> {

  final NotificationRepository store;

  ErrorLogger(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public void accept(Throwable t) throws Exception {
    logError(t);
  }


  /**
   * Only prints the stack trace; the error is neither rethrown nor passed on.
   */
  public void logError(Throwable throwable) throws Exception {
    throwable.printStackTrace();
  }
}
