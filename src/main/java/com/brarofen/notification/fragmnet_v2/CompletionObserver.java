/*
 * Subscriber for a stream that carries no values. It ignores anything emitted and dismisses the
 * owner's dialog once the stream completes.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.util.ServiceRestartSubscriber;

class CompletionObserver extends ServiceRestartSubscriber<Void> {

  final SaveBundleSettingItem owner;

  CompletionObserver(SaveBundleSettingItem owner) {
    this.owner = owner;
  }

  @Override
  public void consume(Void aVoid) {

  }

  @Override
  public void onComplete() {
    owner.dialog.dismiss();
  }
}
