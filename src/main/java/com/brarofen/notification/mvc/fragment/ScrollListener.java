package com.brarofen.notification.mvc.fragment;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

/**
 * When scrolling comes to rest and ViewCompat.canScrollVertically(recyclerView, 1) is false, asks
 * for the next page.
 */
class ScrollListener extends RecyclerView.OnScrollListener {

    final PagedListFragment fragment;

    ScrollListener(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // load next page
            if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                // Safe to call repeatedly, because loadNextPage ignores the call unless the state
                // is IDLE.
                fragment.loadNextPage();
            }
        }
    }
}
