/*
 * Click listener that answers any click by calling dismiss on the tips helper with both flags
 * true.
 */
package com.brarofen.notification.util;

import android.view.View;

class TipsClickListener implements View.OnClickListener {
  final TipsHelper tipsHelper;

  TipsClickListener(TipsHelper tipsHelper) {
    this.tipsHelper = tipsHelper;
  }

  @Override
  public void onClick(View v) {
    tipsHelper.dismiss(true, true);
  }
}
