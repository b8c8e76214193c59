/*
 * Fills an InboxSpamFragment's view fields from its layout: bind finds the empty layout, content
 * layout, action button and header by id, each required so a missing one throws, and unbind sets
 * the same four fields back to null.
 */
package com.brarofen.notification.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brarofen.notification.R;

public class InboxSpamFragment$$ViewBinder<T extends com.brarofen.notification.fragment.InboxSpamFragment>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    target.emptyLayout = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.contentLayout = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.action_button, "field 'clearButton' and method 'clearAll'");
    target.clearButton = view;
    // Only the action button gets a click listener, built with this binder and the target.
    view.setOnClickListener(new ClearAllClickListener(this, target));
    target.inboxHeader = finder.castView(finder.findRequiredView(source, R.id.header_layout, "field 'inboxHeader'"), R.id.header_layout, "field 'inboxHeader'");
  }

  @Override public void unbind(T target) {
    target.emptyLayout = null;
    target.contentLayout = null;
    target.clearButton = null;
    target.inboxHeader = null;
  }
}
