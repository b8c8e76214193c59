/*
 * Subscriber of Void events that keeps a ConnectivityReceiver reference; its consume handler does
 * no work for each event.
 */
package com.brarofen.notification.receiver;

import com.brarofen.notification.util.ServiceRestartSubscriber;

class ConnectivityCallback extends ServiceRestartSubscriber<Void> {

  final ConnectivityReceiver receiver;

  ConnectivityCallback(ConnectivityReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void consume(Void event) {
  }
}
