/*
 * Fills NuxFragment's pager, page indicator, image and permission-on fields from its layout by id,
 * each required so a missing view throws, and unbind sets all four back to null.
 */
package com.brarofen.notification.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brarofen.notification.R;

public class NuxFragment$$ViewBinder<T extends com.brarofen.notification.fragment.NuxFragment>
    implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    // castView casts to the field's type, so a layout view of the wrong class fails at bind time.
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    target.indicator = finder.castView(finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.image, "field 'imageView'"), R.id.image, "field 'imageView'");
    target.permissionOn = finder.findRequiredView(source, R.id.permission_on, "field 'permissionOn'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.indicator = null;
    target.imageView = null;
    target.permissionOn = null;
  }
}
