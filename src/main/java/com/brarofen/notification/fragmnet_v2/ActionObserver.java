/*
 * Final subscriber of the adapter's change stream. Each mapped ActionEvent arrives on the main
 * scheduler and is handed to the adapter's dispatchAction.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.util.ServiceRestartSubscriber;

class ActionObserver extends ServiceRestartSubscriber<NotificationListAdapter.ActionEvent> {
  final NotificationListAdapter adapter;

  ActionObserver(NotificationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void consume(NotificationListAdapter.ActionEvent actionEvent) {
    adapter.dispatchAction(actionEvent);
  }
}
