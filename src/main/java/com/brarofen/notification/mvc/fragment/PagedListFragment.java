/*
 * Base fragment for a RecyclerView list filled page by page from an Observable supplied by the
 * subclass, with a load-more footer section after the items. Each request goes through
 * loadNextPage, which starts only from IDLE, switches to LOADING and hands the result to a
 * PageSubscriber. That subscriber fills the adapter, bumps page and sets the state to IDLE,
 * NO_MORE or ERROR.
 */
package com.brarofen.notification.mvc.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.fragment.AsyncLoadFragment;
import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.mvc.binding.BinderViewHolder;
import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.Observable;

import java.util.List;

public abstract class PagedListFragment<T extends RuleItem> extends AsyncLoadFragment {

    public RecyclerView recyclerView;

    /**
     * Next page number passed to requestPage; it is reset to 0 by reload and when the view is
     * destroyed.
     */
    int page = 0;

    /**
     * Guards loadNextPage: only IDLE lets a request start, so ERROR and NO_MORE stop paging until
     * reload sets IDLE again.
     */
    LoadingState loadingState = LoadingState.IDLE;

    /**
     * Set by reload so the next delivered page replaces the adapter's items rather than appending
     * to them.
     */
    boolean refreshing = false;

    public SectionedListAdapter<T> adapter;

    protected LoadMoreFooter loadMoreFooter = new LoadMoreFooter();

    public class LoadMoreFooter extends SectionedListAdapter.Section {
        private LoadMoreFooter() {
            super(true);
        }

        @Override
        public BinderViewHolder createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footer_loading, parent, false);
            return new BinderViewHolder(v)
                    .addBinder(new FooterBinder(this));
        }

        PagedListFragment<T> getFragment() {
            return PagedListFragment.this;
        }
    }

    enum LoadingState {
        IDLE, LOADING, ERROR, NO_MORE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.addFooter(loadMoreFooter);

        recyclerView.addOnScrollListener(new ScrollListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.destroyViewHolders();
        loadingState = LoadingState.IDLE;
        page = 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_paged_list;
    }

    @Override
    protected void loadData() {
        // Posted to the content view rather than called directly, so the request runs as a later
        // task on the main thread.
        contentView.post(new LoadMoreRunnable(this));
    }

    public void reload() {
        page = 0;
        loadingState = LoadingState.IDLE;
        refreshing = true;
        loadData();
    }

    protected void loadNextPage() {
        if (loadingState == LoadingState.IDLE) {
            loadingState = LoadingState.LOADING;

            // The count from before the request lets PageSubscriber tell whether this page added
            // any items.
            int dataCount = adapter.getDataCount();
            requestPage(page).observeOn(NIApp.getMainScheduler())
                    .subscribe(new PageSubscriber(this, dataCount));
        }
    }

    /**
     * Will be called after page loading success.
     */
    protected void onPageLoaded(int page) {

    }

    protected abstract Observable<List<T>> requestPage(int page);

    protected abstract SectionedListAdapter<T> createAdapter();

}
