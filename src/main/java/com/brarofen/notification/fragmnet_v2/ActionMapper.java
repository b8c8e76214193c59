/*
 * Turns each accepted repository change into an ActionEvent for the adapter. It keeps the change
 * type and converts the changed notification into a list RuleItem with the
 * NINotification-to-RuleItem converter from NIApp.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.functions.Function;

class ActionMapper
    implements Function<NotificationRepository.Change, NotificationListAdapter.ActionEvent> {
  final NotificationListAdapter adapter;

  ActionMapper(NotificationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public NotificationListAdapter.ActionEvent apply(NotificationRepository.Change change)
      throws Exception {
    NotificationListAdapter.ActionEvent event = adapter.new ActionEvent();
    event.type = change.type;
    event.item =
        NIApp.getConverter(NINotification.class, RuleItem.class).convert((NINotification) change.data);
    return event;
  }
}
