/*
 * Fires a listener after five quick clicks on a preference: attach installs a
 * PreferenceClickHandler, and a ClickResetHandler zeroes the count if a second passes without
 * another click.
 */
package com.brarofen.notification.util;

import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;

/**
 * 点击指定数量后触发事件
 * */
public class ClickCounter {

  int clickCount;
  int clickThreshold = 5;
  Handler resetHandler;
  Listener listener;

  public ClickCounter attach(Preference preference, Listener listener) {
    this.listener = listener;
    this.clickCount = 0;
    if (resetHandler == null) {
      resetHandler = new ClickResetHandler(this, Looper.getMainLooper());
    }
    // Cancels any reset still pending from an earlier attach.
    resetHandler.removeMessages(0);
    preference.setOnPreferenceClickListener(new PreferenceClickHandler(this));
    return this;
  }

  public interface Listener {
    void onTriggered(View view);
  }

}
