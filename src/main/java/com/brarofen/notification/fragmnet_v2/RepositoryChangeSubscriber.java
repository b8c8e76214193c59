/*
 * Reloads the inbox fragment on every repository change event, whatever the change, so the list is
 * rebuilt after each update.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class RepositoryChangeSubscriber
    extends ServiceRestartSubscriber<NotificationRepository.Change> {
  final InboxListFragment inboxFragment;

  RepositoryChangeSubscriber(InboxListFragment inboxFragment) {
    this.inboxFragment = inboxFragment;
  }

  @Override public void consume(NotificationRepository.Change value) {
    inboxFragment.reload();
  }
}
