/*
 * Debounced click handler for the inbox list's clear control; each click the debouncing base class
 * lets through is forwarded to the fragment's clearOrCheck.
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InboxListClearOnClickListener extends DebouncingOnClickListener {
    final InboxListFragment fragment;
    final InboxListFragment$$ViewBinder binder;

    InboxListClearOnClickListener(InboxListFragment$$ViewBinder inboxListFragment$$ViewBinder, InboxListFragment inboxListFragment) {
        super();
        this.binder = inboxListFragment$$ViewBinder;
        this.fragment = inboxListFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.clearOrCheck();
    }
}
