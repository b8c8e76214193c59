/*
 * Row of dot images, centred horizontally and vertically, with one dot per page and one dot in the
 * selected state. setPageCount rebuilds the dots and selects the first one, and setCurrentPage
 * moves the selection.
 */
package com.brarofen.notification.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarofen.notification.R;

public class PageIndicator extends LinearLayout {
  private int selectedIndex = 0;

  public PageIndicator(Context context) {
    super(context);
    setupIndicator();
  }

  public PageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupIndicator();
  }

  public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupIndicator();
  }

  private void setupIndicator() {
    setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    setOrientation(LinearLayout.HORIZONTAL);
  }

  public void setPageCount(int pageCnt) {
    selectedIndex = 0;
    removeAllViews();

    int diameter = getResources().getDimensionPixelSize(R.dimen.nux_page_indicator_size);
    int margin = getResources().getDimensionPixelSize(R.dimen.nux_page_indicator_margin);
    for (int i = 0; i < pageCnt; ++i) {
      ImageView iv = new ImageView(getContext());
      iv.setImageResource(R.drawable.ic_nux_page_indicator);

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(diameter, diameter);
      // Only dots after the first get a left margin, so the row has no leading gap and stays
      // centred.
      params.setMargins(i == 0 ? 0 : margin, 0, 0, 0);
      addView(iv, params);
    }

    // pageCnt must be at least 1, because the first dot has to exist here.
    getChildAt(0).setSelected(true);
  }

  public void setCurrentPage(int pageIndex) {
    if (pageIndex != selectedIndex) {
      // pageIndex must be a valid child index. The new dot is selected before the old one is
      // cleared.
      getChildAt(pageIndex).setSelected(true);
      getChildAt(selectedIndex).setSelected(false);
      selectedIndex = pageIndex;
    }
  }
}
