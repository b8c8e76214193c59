/*
 * Climbs the parent chain from a view to the ancestor sitting directly inside a RecyclerView,
 * returning null when the chain ends first.
 */
package com.brarofen.notification.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewUtils {

  public static View findRecyclerItemRoot(View child) {
    View ancestor = child;
    while (!(ancestor.getParent() instanceof RecyclerView)) {
      if (ancestor.getParent() == null || !(ancestor.getParent() instanceof View)) {
        return null;
      }
      ancestor = (View) ancestor.getParent();
    }
    return ancestor;
  }
}
