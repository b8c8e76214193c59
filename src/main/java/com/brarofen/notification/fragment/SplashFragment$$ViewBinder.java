/*
 * Binds SplashFragment's iconView to the required view with id icon_view, failing if it is absent,
 * and clears it on unbind.
 */
package com.brarofen.notification.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarofen.notification.R;

public class SplashFragment$$ViewBinder<T extends com.brarofen.notification.fragment.SplashFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.iconView = (View) finder.findRequiredView(source, R.id.icon_view, "field 'iconView'");
  }

  @Override
  public void unbind(T target) {
    target.iconView = null;
  }
}
