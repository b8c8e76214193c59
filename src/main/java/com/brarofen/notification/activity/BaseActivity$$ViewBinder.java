/*
 * Looks up six views of the base layout inside the given source and stores them in BaseActivity's
 * fields, and unbind clears the same six fields. findRequiredView fails with the quoted field name
 * when an id is absent, so every one of these ids must exist in the layout it runs against. The
 * first three views go through castView to match their declared field types, and the last three
 * stay plain Views.
 */
package com.brarofen.notification.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarofen.notification.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.center_title_view, "field 'centerTitleView'");
    target.centerTitleView = finder.castView(view, R.id.center_title_view, "field 'centerTitleView'");
    view = finder.findRequiredView(source, R.id.content_frame, "field 'contentFrame'");
    target.contentFrame = finder.castView(view, R.id.content_frame, "field 'contentFrame'");
    target.toolbarDecorView = (View) finder.findRequiredView(source, R.id.toolbar_decor, "field 'toolbarDecorView'");
    target.statusBarStub = (View) finder.findRequiredView(source, R.id.status_bar_stub, "field 'statusBarStub'");
    target.navigationStub = (View) finder.findRequiredView(source, R.id.navigation_stub, "field 'navigationStub'");
  }

  /**
   * Clears exactly the fields bind assigned, so the activity no longer references views from the
   * bound layout.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.centerTitleView = null;
    target.contentFrame = null;
    target.toolbarDecorView = null;
    target.statusBarStub = null;
    target.navigationStub = null;
  }
}
