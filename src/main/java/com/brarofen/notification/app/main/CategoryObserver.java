/*
 * Subscriber that, for each NICategory it receives, asks the NotificationRepository to refresh the
 * counts stored under that category's key.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class CategoryObserver extends ServiceRestartSubscriber<NICategory> {

  final NotificationRepository repository;

  CategoryObserver(NotificationRepository repository) {
    this.repository = repository;
  }

  @Override
  public void consume(NICategory category) {
    repository.refreshCounts(category.key);
  }
}
