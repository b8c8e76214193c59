/*
 * Receives one requested page for a PagedListFragment, puts its items into the adapter, then
 * advances the fragment's page counter and sets its loading state. The page field holds the
 * adapter's item count from before the request, not a page number. After completion, a count that
 * hasn't grown past it means NO_MORE; otherwise the state returns to IDLE.
 */
package com.brarofen.notification.mvc.fragment;

import android.support.v4.view.ViewCompat;

import com.brarofen.notification.util.ServiceRestartSubscriber;

import java.util.List;

class PageSubscriber extends ServiceRestartSubscriber {

    final PagedListFragment fragment;

    final int page;

    PageSubscriber(PagedListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void consume(Object t) {
        List datas = (List) t;
        // consume adds the items before onComplete checks the count.
        onPageData(datas);
    }

    @Override
    public void onComplete() {
        super.onComplete();

        fragment.onPageLoaded(fragment.page);
        fragment.page++;

        // Example: 20 items before the request and still 20 after gives NO_MORE, while 35 after
        // gives IDLE and, if the list can't scroll further down, an immediate request for the next
        // page.
        if (fragment.adapter.getDataCount() <= page) {
            // no more data.
            fragment.loadingState = PagedListFragment.LoadingState.NO_MORE;
            fragment.loadMoreFooter.notifyChanged();
        } else {
            fragment.loadingState = PagedListFragment.LoadingState.IDLE;
            fragment.loadMoreFooter.notifyChanged();
            if (!ViewCompat.canScrollVertically(fragment.recyclerView, 1)) {
                fragment.loadNextPage();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        fragment.loadingState = PagedListFragment.LoadingState.ERROR;
        fragment.loadMoreFooter.notifyChanged();
    }
    public void onPageData(List datas) {
        // An empty adapter or a pending refresh replaces the items instead of appending, and the
        // refreshing flag is cleared.
        if (fragment.adapter.getDataCount() == 0 || fragment.refreshing) {
            fragment.adapter.setItems(datas);
            fragment.refreshing = false;
        } else {
            fragment.adapter.addItems(datas);
        }
    }
}
