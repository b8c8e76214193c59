/*
 * Finds the header's toolbar, tab strip and two background views by id and stores them in
 * InboxHeaderView's fields; findRequiredView throws if any id is absent from the source. The
 * background fields are plain Views, so they are assigned without castView, and unbind nulls all
 * four fields.
 */
package com.brarofen.notification.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brarofen.notification.R;

public class InboxHeaderView$$ViewBinder<T extends com.brarofen.notification.ui.InboxHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tab_strip, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.tab_strip, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.background_layout, "field 'backgroundLayout'");
    target.backgroundLayout = view;
    view = finder.findRequiredView(source, R.id.background_color_view, "field 'backgroundColorView'");
    target.backgroundColorView = view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabStrip = null;
    target.backgroundLayout = null;
    target.backgroundColorView = null;
  }
}
