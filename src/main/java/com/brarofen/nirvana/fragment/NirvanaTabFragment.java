/*
 * Loads a page of content groups from this fragment's apiUrl and turns the first group into pager
 * pages. onViewCreated finds the tab strip and pager, builds the adapter, gets a loader (reused
 * from the activity when it is a PageLoaderProvider), registers this fragment as its listener and
 * starts the load. onLoadFinished then chooses one of three layouts: a single page with the strip
 * hidden, one tab per entry, or a default page that reuses apiUrl. Every layout ends in setPages,
 * which fills the adapter, attaches it to the pager and posts PagesReadyRunnable. self() hands
 * callers the selected child fragment.
 */
package com.brarofen.nirvana.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.nirvana.PageLoaderProvider;
import com.brarofen.nirvana.R;
import com.brarofen.nirvana.ServiceLocator;
import com.brarofen.nirvana.adapter.TabItem;
import com.brarofen.nirvana.adapter.TabPagerAdapter;
import com.brarofen.nirvana.api.ApiUrlResolver;
import com.brarofen.nirvana.api.UrlPageLoader;
import com.brarofen.nirvana.framework.network.page.DataLoadListener;
import com.brarofen.nirvana.framework.network.page.Op;
import com.brarofen.nirvana.framework.network.page.PageLoader;
import com.brarofen.nirvana.framework.network.page.PageParams;
import com.brarofen.nirvana.framework.network.page.PageResult;
import com.brarofen.nirvana.model.ContentGroup;
import com.brarofen.nirvana.model.ContentItem;
import com.brarofen.nirvana.view.slidingtab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class NirvanaTabFragment<T extends ContentGroup> extends NirvanaFragment implements DataLoadListener<T> {

    protected List<? extends ContentItem> items;
    protected PageLoader<T> pageLoader;
    protected PagerSlidingTabStrip tabStrip;
    protected ViewPager viewPager;
    protected TabPagerAdapter adapter;
    protected boolean hasMultipleTabs;

    private PageParams<T> pageParams = null;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The method is final, so subclasses customise it through bindViews, newPageLoader,
        // getFragmentClass and buildPageItem.
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.nirvana_tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before the listener is registered, because any result delivered
        // to onLoadFinished reaches setPages, which calls adapter.setTabs.
        adapter = bindViews();
        pageLoader = obtainPageLoader(apiUrl);
        pageLoader.registerListener(this);
        pageLoader.load();
    }

    // Prefers a loader shared by the hosting activity, falling back to a new one.
    private PageLoader<T> obtainPageLoader(String apiUrl) {
        PageLoader<T> pageLoader;
        FragmentActivity activity = getActivity();

        if (activity == null || !(activity instanceof PageLoaderProvider)) {
            pageLoader = newPageLoader(apiUrl);
        } else {
            PageLoaderProvider provider = (PageLoaderProvider) activity;
            pageLoader = null;
            // With an empty url the lookup is skipped, so a new loader is always created and
            // cached.
            if (!TextUtils.isEmpty(apiUrl)) {
                pageLoader = provider.findPageLoader(apiUrl);
            }
            if (pageLoader == null) {
                // The loader returned by cachePageLoader is the one used, not necessarily the one
                // just built.
                pageLoader = provider.cachePageLoader(newPageLoader(apiUrl));
            }
        }
        return pageLoader;
    }

    @Override
    public void e() {
        super.e();
        // A loader cached by the activity can outlive this fragment, so the listener is removed
        // here to stop callbacks.
        pageLoader.unregisterListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.nirvana_tab_layout;
    }

    @Override
    public void onLoadStart(Op opt) {
    }

    @Override
    public void onLoadFinished(Op opt, PageResult<T> result) {
        // A null result or an empty item list leaves the current pages unchanged.
        if (result == null) {
            return;
        }

        List<T> items = result.items;
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        // Only the first group is inspected, and any later groups are ignored.
        T item = items.get(0);
        if (item != null && item.isTabGroup()) {
            // A group with a single entry is shown without the tab strip
            if (item.getItems().size() == 1) {
                if (tabStrip != null) {
                    tabStrip.setVisibility(View.GONE);
                }
                showSingleItem(item);
                hasMultipleTabs = false;
            } else {
                // For example, a group with three entries shows the strip and up to three tabs,
                // because showTabs drops entries without a fragment class.
                if (tabStrip != null) {
                    tabStrip.setVisibility(View.VISIBLE);
                }
                showTabs(item.getItems());
                hasMultipleTabs = true;
            }
        } else {
            // This branch runs when the first group is null or is not a tab group, and it falls
            // back to one page that loads this fragment's own apiUrl.
            if (tabStrip != null) {
                tabStrip.setVisibility(View.GONE);
            }
            showDefaultPage();
            hasMultipleTabs = false;
        }
    }

    private void showSingleItem(T result) {
        // The listener is removed so that later results from a shared loader do not rebuild this
        // page, unlike showTabs, which stays registered.
        pageLoader.unregisterListener(this);

        Bundle bundle;
        TabItem pageItem;
        ContentItem item = null;

        bundle = new Bundle();
        // The bundle gets api_url only when the first entry has an action. Otherwise item stays
        // null and getFragmentClass(null) returns NirvanaListFragment.
        if (result != null && !CollectionUtils.isEmpty(result.getItems()) && result.getItems().get(0).getAction() != null) {
            item = result.getItems().get(0);
            String url = item.getAction().getUrl();
            bundle.putString("api_url", ServiceLocator.get(ApiUrlResolver.class).resolve(url));
        }
        pageItem = new TabItem("", getFragmentClass(item), "", bundle);
        List<TabItem> tabItems = new ArrayList<TabItem>();
        tabItems.add(pageItem);
        setPages(tabItems);
    }

    private void showDefaultPage() {
        pageLoader.unregisterListener(this);

        Bundle bundle;
        TabItem pageItem;
        bundle = new Bundle();
        bundle.putString("api_url", apiUrl);
        pageItem = new TabItem("", getFragmentClass(null), "", bundle);
        List<TabItem> tabItems = new ArrayList<TabItem>();
        tabItems.add(pageItem);
        setPages(tabItems);
    }

    private void showTabs(List<? extends ContentItem> items) {
        // These entries are kept unfiltered for reportPageView.
        this.items = items;
        int i = 0;
        List<TabItem> tabItems = new ArrayList<TabItem>();
        for (ContentItem item : items) {
            // The position counts skipped entries too. For example, with entries A (skipped) and
            // B, B is built with position 1 but sits at pager index 0.
            TabItem pageItem = buildPageItem(item, i++);
            // Tabs without a fragment class are skipped
            if (pageItem != null && pageItem.fragmentClass != null) {
                tabItems.add(pageItem);
            }
        }
        setPages(tabItems);
    }

    private void setPages(List<TabItem> tabItems) {
        adapter.setTabs(tabItems);
        // The pager is given the adapter only after its tabs are replaced, and the strip is bound
        // afterwards so it reads the new tabs.
        viewPager.setAdapter(adapter);
        // PagesReadyRunnable runs later from the view's message queue, not inside this call.
        rootView.post(new PagesReadyRunnable(this));

        if (tabStrip != null) {
            tabStrip.setViewPager(viewPager);
        }
    }

    // Returns the fragment of the selected tab, or this fragment if there is none.
    @Override
    public NirvanaFragment self() {
        NirvanaFragment selected = this;
        // It falls back to this fragment when there is no pager, no adapter or no tab, when the
        // current index is out of range, or when the child is not a NirvanaFragment.
        if (viewPager != null && adapter != null && adapter.getTabCount() != 0) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem >= 0 && currentItem < adapter.getTabCount()) {
                Fragment childFragment = adapter.getFragment(currentItem);
                if (childFragment != null && childFragment instanceof NirvanaFragment) {
                    selected = (NirvanaFragment) childFragment;
                }
            }
        }
        return selected;
    }

    protected PageLoader<T> newPageLoader(String url) {
        return new UrlPageLoader<T>(url, pageParams);
    }

    protected TabPagerAdapter bindViews() {
        return new TabPagerAdapter(getActivity(), n());
    }

    // Index of the first tab of type 8, or 0 if there is none.
    protected int reportPageView() {
        if (items == null || CollectionUtils.isEmpty(items)) {
            return 0;
        }
        // For example, entry types [3, 8, 8] return 1. A list with no match returns 0, the same as
        // a match at index 0.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 8) {
                return i;
            }
        }
        return 0;
    }

    protected Class<? extends Fragment> getFragmentClass(ContentItem contentItem) {
        // A null entry still gets NirvanaListFragment. An entry whose template or type is -1 gets
        // null, and showTabs then drops it.
        if (contentItem != null && (contentItem.getTemplate() == -1 || contentItem.getType() == -1)) {
            return null;
        }
        return NirvanaListFragment.class;
    }

    protected TabItem buildPageItem(ContentItem item, int position) {
        String title = item.getTitle();
        Bundle bundle = new Bundle();
        String intent = "";

        if (item.getAction() != null) {
            String url = item.getAction().getUrl();
            bundle.putString("api_url", ServiceLocator.get(ApiUrlResolver.class).resolve(url));
            intent = item.getAction().getIntent();
        }

        // intent_uri is added only when the action gives a non-empty intent, and TextUtils.isEmpty
        // also covers a null intent.
        if (!TextUtils.isEmpty(intent)) {
            bundle.putString("intent_uri", intent);
        }
        // Only pages built per tab carry this flag; the single and default pages do not set it.
        bundle.putBoolean("hide_toolbar", true);
        return new TabItem(title, getFragmentClass(item), intent, bundle);
    }

}
