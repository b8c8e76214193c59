/*
 * Main-looper handler that zeroes its ClickCounter's count when the delayed reset message from a
 * click arrives.
 */
package com.brarofen.notification.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ClickResetHandler extends Handler {

  final ClickCounter owner;

  ClickResetHandler(ClickCounter owner, Looper looper) {
    super(looper);
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    owner.clickCount = 0;
  }
}
