package com.brarofen.notification.app.main;

import android.text.TextUtils;
import com.brarofen.notification.data.db.NotificationSetting;
import io.reactivex.functions.Consumer;

class ItemChangeConsumer implements Consumer<NotificationSetting> {

  final NotificationRepository store;
  final String tag;

  ItemChangeConsumer(NotificationRepository store, String tag) {
    this.store = store;
    this.tag = tag;
  }

  @Override
  public void accept(NotificationSetting t) throws Exception {
    applyItemChange(t);
  }

  public void applyItemChange(final NotificationSetting value) throws Exception {

    String oldTag;
    String newTag;
    // Without a categoryKey the item moves from this tag to the setting's name; otherwise it moves
    // from the name to the categoryKey.
    if (TextUtils.isEmpty(value.categoryKey)) {
      oldTag = tag;
      newTag = value.name;
    } else {
      oldTag = value.name;
      newTag = value.categoryKey;
    }

    // Listeners see the item leave oldTag before it joins newTag. Counts for both tags refresh
    // afterwards.
    NotificationRepository.emitRemoved(store, value.key, oldTag);
    NotificationRepository.moveCategory(store, value.key, oldTag, newTag);
    NotificationRepository.emitAdded(store, value.key, newTag);
    store.refreshCounts(oldTag);
    store.refreshCounts(newTag);
  }

}
