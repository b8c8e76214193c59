/*
 * Runnable that asks the fragment for its next page when run; loadData posts it to the content
 * view.
 */
package com.brarofen.notification.mvc.fragment;

class LoadMoreRunnable implements Runnable {

    final PagedListFragment fragment;

    LoadMoreRunnable(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadNextPage();
    }
}
