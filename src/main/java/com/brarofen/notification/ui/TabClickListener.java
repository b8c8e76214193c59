/*
 * Click handler for a single tab that moves the ViewPager to the page index fixed when the
 * listener was created.
 */
package com.brarofen.notification.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabClickListener implements View.OnClickListener {
  final InboxTabStrip.Tab tab;
  final ViewPager pager;
  final int position;

  TabClickListener(InboxTabStrip.Tab tab, ViewPager pager, int position) {
    this.tab = tab;
    this.pager = pager;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    pager.setCurrentItem(position);
  }
}
