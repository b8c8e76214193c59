/*
 * Looks up each of the five views that BundleSettingDialogFragment declares with @Bind in the
 * given source, casts it to its field's type and stores it on the target. Unbinding clears those
 * same fields again. The id constants and field names here must stay in step with the fragment's
 * @Bind annotations.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import butterknife.ButterKnife;

import com.brarofen.notification.R;

public class BundleSettingDialogFragment$$ViewBinder<T extends BundleSettingDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, so a layout lacking any of these ids makes binding
   * fail, and the quoted field text is what that failure names.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mark_as_spam, "field 'markAsSpam'");
    target.markAsSpam = finder.castView(view, R.id.mark_as_spam, "field 'markAsSpam'");
    view = finder.findRequiredView(source, R.id.show_bundle, "field 'showBundle'");
    target.showBundle = finder.castView(view, R.id.show_bundle, "field 'showBundle'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.instant, "field 'instant'");
    target.instant = finder.castView(view, R.id.instant, "field 'instant'");
    view = finder.findRequiredView(source, R.id.daily, "field 'daily'");
    target.daily = finder.castView(view, R.id.daily, "field 'daily'");
  }

  /**
   * Nulls all five fields so the fragment stops holding views after its layout is released.
   */
  @Override public void unbind(T target) {
    target.markAsSpam = null;
    target.showBundle = null;
    target.radioGroup = null;
    target.instant = null;
    target.daily = null;
  }
}
