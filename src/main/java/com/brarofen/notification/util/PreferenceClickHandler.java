/*
 * Counts each click: it cancels the pending reset, then at the threshold zeroes the count and
 * notifies, otherwise schedules a reset one second later.
 */
package com.brarofen.notification.util;

import android.preference.Preference;

class PreferenceClickHandler implements Preference.OnPreferenceClickListener {

  final ClickCounter owner;

  PreferenceClickHandler(ClickCounter owner) {
    this.owner = owner;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    owner.resetHandler.removeMessages(0);
    owner.clickCount++;
    if (owner.clickCount >= owner.clickThreshold) {
      owner.clickCount = 0;
      if (owner.listener != null) {
        // The listener always receives a null view here.
        owner.listener.onTriggered(null);
      }
    } else {
      owner.resetHandler.sendEmptyMessageDelayed(0, 1000);
    }
    return true;
  }
}
