package com.brarofen.notification.app.main;

import io.reactivex.functions.Function;

class PassThroughKeyMapper implements Function<String, Boolean> {

  final NotificationRepository store;

  PassThroughKeyMapper(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public Boolean apply(String t) throws Exception {
    return acceptKey(t);
  }


  public Boolean acceptKey(String value) throws Exception {
    // Same as KeyAcceptor: every key, null included, yields true.
    return true;
  }
}
