package com.brarofen.notification.app.main;

import io.reactivex.functions.Function;

class KeyAcceptor implements Function<String, Boolean> {

  final NotificationRepository store;

  KeyAcceptor(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public Boolean apply(String t) throws Exception {
    return acceptKey(t);
  }

  public Boolean acceptKey(String value) throws Exception {
    // Every key maps to true, null included.
    return true;
  }

}
