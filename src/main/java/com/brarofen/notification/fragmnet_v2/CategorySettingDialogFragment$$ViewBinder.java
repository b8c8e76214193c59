/*
 * Looks up the dialog's two switches by id in the given source and stores them in the fragment's
 * fields. findRequiredView throws if an id is absent, and castView assigns each view to the
 * field's switch type.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import butterknife.ButterKnife;

import com.brarofen.notification.R;

public class CategorySettingDialogFragment$$ViewBinder<T extends com.brarofen.notification.fragmnet_v2.CategorySettingDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_toggle, "field 'showToggle'");
    target.showToggle = finder.castView(view, R.id.show_toggle, "field 'showToggle'");
    view = finder.findRequiredView(source, R.id.bundle_toggle, "field 'bundleToggle'");
    target.bundleToggle = finder.castView(view, R.id.bundle_toggle, "field 'bundleToggle'");
  }

  /**
   * Nulls both fields so the fragment keeps no reference to its old switches once the views are
   * unbound.
   */
  @Override public void unbind(T target) {
    target.showToggle = null;
    target.bundleToggle = null;
  }
}
