package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import io.reactivex.functions.Consumer;

class SpamCountConsumer implements Consumer<Integer> {

  final NotificationRepository store;

  SpamCountConsumer(NotificationRepository store) {
    this.store = store;
  }

  @Override
  public void accept(Integer t) throws Exception {
    updateSpamCount(t);
  }

  public void updateSpamCount(Integer spamCount) throws Exception {
    int oldSpamCount =
        NIApp.getAppState().getPreferences().getInt("notification_spam_count", 0);
    // spamCount must not be null, because comparing it with an int unboxes it. Only a changed
    // value is stored and announced as type 5.
    if (oldSpamCount != spamCount) {
      NIApp.getAppState().getPreferences().edit()
          .putInt("notification_spam_count", spamCount).apply();
      store.changes.onNext(new NotificationRepository.Change(5, null));
    }
  }

}
