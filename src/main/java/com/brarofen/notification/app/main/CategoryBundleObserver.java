package com.brarofen.notification.app.main;

import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class CategoryBundleObserver extends ServiceRestartSubscriber<NICategory> {

  final BundledNotificationService service;

  CategoryBundleObserver(BundledNotificationService service) {
    this.service = service;
  }

  @Override
  public void consume(NICategory value) {
    BundledNotificationService
        .postCategory(service, value);
  }

}
