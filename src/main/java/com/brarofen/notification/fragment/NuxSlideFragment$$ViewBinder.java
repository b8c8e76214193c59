/*
 * Fills NuxSlideFragment's info panel field from its layout by id, throwing if it is missing, and
 * unbind sets it back to null.
 */
package com.brarofen.notification.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brarofen.notification.R;

public class NuxSlideFragment$$ViewBinder<T extends com.brarofen.notification.fragment.NuxSlideFragment>
    implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    target.infoPanel = finder.findRequiredView(source, R.id.info_panel, "field 'infoPanel'");
  }

  @Override public void unbind(T target) {
    target.infoPanel = null;
  }
}
