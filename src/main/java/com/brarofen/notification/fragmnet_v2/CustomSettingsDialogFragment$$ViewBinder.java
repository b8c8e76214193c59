/*
 * Finds the action list and title view of a CustomSettingsDialogFragment by id, casts them to the
 * field types and stores them on the target. Unbinding nulls both fields. Binding fails if either
 * id is missing from the layout.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import butterknife.ButterKnife;

import com.brarofen.notification.R;

public class CustomSettingsDialogFragment$$ViewBinder<T extends CustomSettingsDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.action_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.titleView = null;
  }
}
