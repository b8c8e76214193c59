/*
 * Fills InboxClearButton's colour, size and unit-text fields from the resources of the source's
 * context, so these values are in place as soon as ButterKnife.bind returns in the button's
 * constructor. The sizes come from getDimensionPixelSize, which rounds to whole pixels.
 */
package com.brarofen.notification.ui;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import com.brarofen.notification.R;

public class InboxClearButton$$ViewBinder<T extends com.brarofen.notification.ui.InboxClearButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.numberColor = res.getColor(R.color.ni_color_primary);
    target.unitColor = res.getColor(R.color.ni_color_primary);
    target.circleColor = res.getColor(R.color.white);
    target.edgeColor = res.getColor(R.color.ni_color_primary);
    target.edgeWidth = res.getDimensionPixelSize(R.dimen.inbox_header_circle_edge_width);
    target.numberSize = res.getDimensionPixelSize(R.dimen.inbox_header_number_size);
    target.unitSize = res.getDimensionPixelSize(R.dimen.inbox_header_unit_size);
    target.unitMargin = res.getDimensionPixelSize(R.dimen.inbox_header_unit_margin);
    target.unitText = res.getString(R.string.inbox_header_unit);
  }

  /**
   * Left empty because only resource values, not views, are bound, so there is nothing to release.
   */
  @Override public void unbind(T target) {
  }
}
