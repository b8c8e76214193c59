package com.brarofen.nirvana.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

/**
 * View hierarchy helpers.
 */
public class ViewUtils {

  /**
   * Returns the list item (a direct child of a RecyclerView or AdapterView) that holds the view,
   * the view itself if it is one, or null when the view is not inside a list.
   */
  public static View findAnchorParent(View view) {
    ViewParent parent = view.getParent();
    while (parent instanceof View) {
      if (parent instanceof RecyclerView || parent instanceof AdapterView) {
        return view;
      }
      view = (View) parent;
      parent = view.getParent();
    }
    return null;
  }
}
