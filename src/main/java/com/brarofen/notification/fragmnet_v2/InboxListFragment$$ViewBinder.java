/*
 * Looks up the empty layout, content layout and action button by id in the given source, stores
 * them in the InboxListFragment fields, and sends clicks on the action button to clearOrCheck.
 * unbind clears the same three fields so the fragment keeps no views after teardown.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarofen.notification.R;

public class InboxListFragment$$ViewBinder<T extends InboxListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = view;
        view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        target.contentLayout = view;
        view = finder.findRequiredView(source, R.id.action_button, "field 'clearButton' and method 'clearOrCheck'");
        target.clearButton = view;
        // A debouncing listener drops a quick repeat tap, so a double tap does not run
        // clearOrCheck twice.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.clearOrCheck();
                }
            });
    }

    @Override
    public void unbind(T target) {
        target.emptyLayout = null;
        target.contentLayout = null;
        target.clearButton = null;
    }
}
