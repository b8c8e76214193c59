/*
 * Builds a pull-to-refresh list over a PageLoader: a NirvanaSwipeRefreshLayout wraps a
 * NirvanaRecyclerView that a ContentAdapter fills. onViewCreated gets the loader, which is shared
 * through the activity when the activity is a PageLoaderProvider. It then adds data sources, item
 * decorations, the loading footer and the adapter. loadData, which AsyncLoadFragment calls once
 * the fragment is visible, registers the adapter and the fragment as loader listeners. It then
 * either starts the first page or re-announces items already loaded. From then on the loader's
 * callbacks onLoadStart and onLoadFinished drive the refresh spinner, the footer indicator, the
 * empty view and card-show logging.
 */
package com.brarofen.nirvana.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.logv3.toolkit.PageShowListener;
import com.brarofen.nirvana.PageLoaderProvider;
import com.brarofen.nirvana.R;
import com.brarofen.nirvana.ThemeHelper;
import com.brarofen.nirvana.adapter.ContentAdapter;
import com.brarofen.nirvana.adapter.LoadingFooter;
import com.brarofen.nirvana.adapter.NirvanaAdapter;
import com.brarofen.nirvana.adapter.decoration.BaseItemDecoration;
import com.brarofen.nirvana.adapter.decoration.BaseSpaceItemDecoration;
import com.brarofen.nirvana.api.UrlPageLoader;
import com.brarofen.nirvana.framework.network.DataSource;
import com.brarofen.nirvana.framework.network.page.DataLoadListener;
import com.brarofen.nirvana.framework.network.page.Op;
import com.brarofen.nirvana.framework.network.page.PageLoader;
import com.brarofen.nirvana.framework.network.page.PageParams;
import com.brarofen.nirvana.framework.network.page.PageResult;
import com.brarofen.nirvana.model.ContentItem;
import com.brarofen.nirvana.utils.RecyclerPool;
import com.brarofen.nirvana.view.NirvanaRecyclerView;
import com.brarofen.nirvana.view.NirvanaSwipeRefreshLayout;
import com.brarofen.nirvana.view.ToolbarModel;
import com.brarofen.nirvana.view.ToolbarViewBinder;

import java.util.List;

public class NirvanaListFragment<T extends ContentItem> extends AsyncLoadFragment
    implements PageShowListener, DataLoadListener {
  protected boolean shouldLogCardShow() {
    return true;
  }

  /**
   * The view returned by AsyncLoadFragment, which reuses the same contentView when the view is
   * created again.
   */
  protected View rootView2;

  protected NirvanaSwipeRefreshLayout swipeRefresh;

  protected NirvanaRecyclerView recyclerView;

  /**
   * Never assigned here, so it stays false. Swipe refresh is enabled only by overriding
   * isSwipeRefreshEnabled or through the ViewConfig swipeRefresh flag.
   */
  private boolean swipeRefreshEnabled;

  protected PageLoader<T> dataPage;

  /**
   * Given to the loader in onViewCreated only when the loader has no params yet.
   */
  protected PageParams<T> pageListener;

  protected ContentAdapter adapter;

  protected ThemeHelper themeHelper;

  private LoadingFooter loadingAdapterListener;

  private RecyclerView.LayoutManager layoutManager;

  private RecyclerView.ItemDecoration itemDecoration;

  private RecyclerView.ItemDecoration spaceDecoration;

  /**
   * Records which RecyclerView already has the toolbar scroll listener, so each view gets that
   * listener once.
   */
  private RecyclerView toolbarScrollTarget;

  private List<DataSource<T>> dataSources;

  private View emptyView;

  /**
   * 空布局资源文件的id
   */
  private int emptyLayoutRes = 0;

  ToolbarViewBinder toolbarBinder;

  int initialLoadState = 0;

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Because the superclass reuses contentView, later calls return the same views while the
    // listener, layout manager and swipe setting are applied again.
    rootView2 = super.onCreateView(inflater, container, savedInstanceState);
    themeHelper = new ThemeHelper();
    recyclerView = findRecyclerView(rootView2);
    // The layout must contain nirvana_swipe and the recycler view, since both are used at once.
    swipeRefresh = (NirvanaSwipeRefreshLayout) rootView2.findViewById(R.id.nirvana_swipe);
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        if (dataPage != null) {
          dataPage.refresh();
        }
      }
    });
    // getLayoutManager creates the manager once and caches it, using rootView2's context.
    recyclerView.setLayoutManager(getLayoutManager());
    recyclerView.setNeedLogCardShow(shouldLogCardShow());
    swipeRefresh.setSwipeRefreshEnabled(isSwipeRefreshEnabled());
    return rootView2;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    adapter = getAdapter();
    // apiUrl serves as the page key. When no loader results, the adapter gets no page loader and
    // no sources are added.
    dataPage = resolvePage(apiUrl);
    if (dataPage != null) {
      // Params already present on the loader, such as on one shared through the activity, are
      // kept.
      if (dataPage.getPageParams() == null) {
        dataPage.setPageParams(pageListener);
      }
      dataSources = getDataSources();
      if (CollectionUtils.isEmpty(dataSources)) {
        // do nothing
      } else {
        for (DataSource<T> source : dataSources) {
          dataPage.addDataSource(source);
        }
      }
      adapter.setPageLoader(dataPage);
    }
    // The field holds the decoration added earlier. Removing it first keeps a single instance when
    // onViewCreated runs again on the reused view. The local below shadows the field, and
    // getItemDecoration stores the same instance in the field.
    if (itemDecoration != null) {
      recyclerView.removeItemDecoration(itemDecoration);
    }
    RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
    recyclerView.addItemDecoration(itemDecoration);
    // The footer is a ListLoadingFooter, toggled later by showLoadingIndicator and
    // hideLoadingIndicator.
    loadingAdapterListener = createPageAdapter();
    adapter.setLoadingFooter(loadingAdapterListener);
    recyclerView.setAdapter(adapter);
    themeHelper.setThemeName(themeName);
    // The fragment's helper and the adapter's helper each receive their own RecyclerPool under the
    // same key.
    themeHelper.putExtra(Integer.valueOf(R.id.recycler_pool), new RecyclerPool());

    RecyclerPool recyclePool = new RecyclerPool<>();
    adapter.getThemeHelper().putExtra(Integer.valueOf(R.id.recycler_pool), recyclePool);
    // Runs after the base decoration, so a space decoration is added on top. It can also replace
    // the swipe setting made in onCreateView.
    applyConfigExtras();

    // Unless a subclass overrides getEmptyView, the empty view comes from getEmptyLayoutRes, and
    // it is null when that resource is 0.
    swipeRefresh.setEmptyView(getEmptyView());

    bindToolbarBinder();
  }

  @Override
  public void onEmptyHook() {
    onPageShow();
  }

  protected void applyConfigExtras() {
    if (getArguments() != null && getArguments().containsKey("extra_config")) {
      ViewConfig config =
          (ViewConfig) getArguments().getSerializable("extra_config");
      if (config != null) {
        if (spaceDecoration != null) {
          recyclerView.removeItemDecoration(spaceDecoration);
          spaceDecoration = null;
        }
        // Any positive spacing adds a decoration. For example, firstSpace 0, lastSpace 16 and
        // betweenSpace 0 still add one, while all zeros leave only the earlier removal.
        if (config.firstSpace > 0 || config.lastSpace > 0 || config.betweenSpace > 0) {
          spaceDecoration = new BaseSpaceItemDecoration(1,
              config.firstSpace, config.lastSpace, config.betweenSpace);
          recyclerView.addItemDecoration(spaceDecoration);
        }
        swipeRefresh.setSwipeRefreshEnabled(config.swipeRefresh);
      }
    }
  }

  private void bindToolbarBinder() {
    if (toolbar != null) {
      ToolbarModel binder = createToolbarBinder(toolbar);
      if (binder != null) {
        toolbarBinder = new ToolbarViewBinder(toolbarContainer);
        toolbarBinder.bind(binder);
        // Stops a second ToolbarScrollListener from stacking on a RecyclerView that is bound
        // again.
        if (toolbarScrollTarget != recyclerView) {
          recyclerView.addOnScrollListener(new ToolbarScrollListener(this));
          toolbarScrollTarget = recyclerView;
        }
      }
    }
  }

  /**
   * Returns null by default, so no ToolbarViewBinder is created.
   */
  protected ToolbarModel createToolbarBinder(Toolbar toolbar) {
    return null;
  }

  @Override
  public void e() {
    // The loader may outlive this fragment when the activity stores it, so both listeners are
    // detached here.
    super.e();
    if (dataPage != null) {
      dataPage.removeListener(getAdapter());
      dataPage.removeListener(this);
    }
  }

  @Override
  protected void loadData() {
    setupPage();
  }

  protected void reloadData() {
    if (dataPage != null) {
      dataPage.refresh();
    }
  }

  /**
   * Listeners are removed before being added, so calling this again does not register duplicates.
   * This relies on dataPage having been resolved in onViewCreated.
   */
  private void setupPage() {
    dataPage.removeListener(adapter);
    dataPage.removeListener(this);
    adapter.setPageLoader(dataPage);
    dataPage.addListener(adapter);
    dataPage.addLoadListener(this, this);
    // An empty loader starts a first-page load with the spinner showing. A loader that already
    // holds items, for example one shared through the activity, just notifies its listeners again
    // so the adapter shows those items without loading them again.
    if (CollectionUtils.isEmpty(dataPage.getItems())) {
      startRefresh();
    } else {
      dataPage.notifyLoaded();
    }
  }

  protected boolean isSwipeRefreshEnabled() {
    return swipeRefreshEnabled;
  }

  protected void startRefresh() {
    swipeRefresh.setRefreshing(true);
    dataPage.loadFirstPage();
  }

  /**
   * With a PageLoaderProvider activity, the loader is looked up by key, and when absent it is
   * created and stored for other fragments to share. An empty key always creates a new loader,
   * which is still stored.
   */
  private PageLoader<T> resolvePage(String pageKey) {
    FragmentActivity activity = getActivity();
    PageLoader<T> dataPage = null;
    if (activity == null || !(activity instanceof PageLoaderProvider)) {
      // just create page and return
      dataPage = getPage(pageKey);
    } else {
      // check dataPage from activity, if not exist, create it and put into activity
      if (!TextUtils.isEmpty(pageKey)) {
        dataPage = ((PageLoaderProvider) activity).findPage(pageKey);
      }
      if (dataPage == null) {
        dataPage = getPage(pageKey);
        if (dataPage != null) {
          ((PageLoaderProvider) activity).putPage(dataPage);
        }
      }
    }
    return dataPage;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.nirvana_list_fragment;
  }

  protected List<DataSource<T>> getDataSources() {
    return dataSources;
  }

  protected RecyclerView.ItemDecoration getItemDecoration() {
    if (itemDecoration == null) {
      itemDecoration = new BaseItemDecoration(null);
    }
    return itemDecoration;
  }

  protected RecyclerView.LayoutManager getLayoutManager() {
    if (layoutManager == null) {
      layoutManager = new LinearLayoutManager(rootView2.getContext());
    }
    return layoutManager;
  }

  @Override
  public void onPageShow() {
    recyclerView.logCardShow();
  }

  @Override
  public void onRetry() {
    recyclerView.logCardShow();
  }

  @Override
  public void onLoadFinished(Op op, PageResult data) {
    // The empty view shows only when the loader has loaded, has no more pages and the adapter
    // holds zero data items. In every other case it is hidden.
    if (dataPage != null && dataPage.isLoaded() && !dataPage.hasMore()
        && recyclerView.getAdapter() != null
        && ((NirvanaAdapter) recyclerView.getAdapter()).getDataCount() == 0) {
      showLoading(contentView);
    } else {
      hideLoading(contentView);
    }
    // The per-result steps run only for a non-null result, while the empty-view update above runs
    // either way.
    if (data != null) {
      if (data.start == 0) {
        recyclerView.a(0);
      }
      handleRefreshEmpty(op, data);
      handleLoadOp(op, data.error);
      onPageLoaded(data.start, data);
    }
  }

  private LoadingFooter createPageAdapter() {
    return new ListLoadingFooter(this);
  }

  /**
   * Start events pass isError false, so the outcome depends on dataPage.isLoading().
   */
  private void onDataLoad(Op op) {
    handleLoadOp(op, false);
  }

  private void handleLoadOp(Op op, boolean isError) {
    // An error or an idle loader turns both the spinner and the footer off. While loading, REFRESH
    // shows the spinner and hides the footer, and ADD shows the footer only if the spinner is not
    // already showing. Any other op while loading changes nothing.
    if (isError) {
      swipeRefresh.setRefreshing(false);
      hideLoadingIndicator();
    } else {
      if (!dataPage.isLoading()) {
        swipeRefresh.setRefreshing(false);
        hideLoadingIndicator();
      } else {
        if (op == Op.REFRESH) {
          swipeRefresh.setRefreshing(true);
          hideLoadingIndicator();
        } else if (op == Op.ADD) {
          if (swipeRefresh.isRefreshing()) {
            hideLoadingIndicator();
          } else {
            showLoadingIndicator();
          }
        }
      }
    }
  }

  /**
   * Creates the page loader for the given url, or returns the one already set.
   *
   * @param url The data url.
   * @return A PageLoader instance.
   */
  protected PageLoader<T> getPage(String url) {
    // Returns the loader already set, or else a new UrlPageLoader for the url. resolvePage is what
    // assigns the result.
    return dataPage == null ? new UrlPageLoader<T>(url, null) : dataPage;
  }

  protected NirvanaRecyclerView findRecyclerView(View view) {
    return (NirvanaRecyclerView) view.findViewById(R.id.recycler_view);
  }

  protected View createLoadingView(ViewGroup parentView) {
    return LayoutInflater.from(parentView.getContext())
        .inflate(R.layout.nirvana_loading_view, parentView, false);
  }

  protected void hideLoadingIndicator() {
    // The footer is set in onViewCreated, so the loading indicators must be used only after that.
    loadingAdapterListener.setLoading(false);
  }

  protected void showLoadingIndicator() {
    loadingAdapterListener.setLoading(true);
  }

  protected void onPageLoaded(int loadIndex, PageResult pageResult) {
    // to be overriden
  }

  protected boolean handleRefreshEmpty(Op op, PageResult pageResult) {
    // Returns true only for a REFRESH whose result starts at 0 while data is available. In that
    // case card-show tracking is reset and logged again.
    if (isDataAvailable()) {
      if (op != null && op == Op.REFRESH && pageResult != null && pageResult.start == 0 &&
          recyclerView != null) {
        recyclerView.resetCardShow();
        recyclerView.logCardShow();
        return true;
      }
      return false;
    }
    return false;
  }

  protected ContentAdapter getAdapter() {
    if (adapter == null) {
      adapter = new ContentAdapter(themeHelper);
    }
    return adapter;
  }

  @Override
  public void onLoadStart(Op op) {
    onDataLoad(op);
  }

  /**
   * 显示空布局
   */
  protected void showLoading(View rootView) {
    swipeRefresh.showEmptyView();
  }

  /**
   * 隐藏空布局
   */
  protected void hideLoading(View rootView) {
    swipeRefresh.hideEmptyView();
  }

  protected View getEmptyView() {
    // When emptyView is null and a resource is set, each call inflates a new view into
    // contentView, and the result is not stored.
    return emptyView == null && getEmptyLayoutRes() != 0 ? LayoutInflater.from(contentView.getContext())
        .inflate(getEmptyLayoutRes(), (ViewGroup) contentView, false) : emptyView;
  }

  /**
   * 获取空布局资源文件的id
   */
  protected int getEmptyLayoutRes() {
    return emptyLayoutRes;
  }

  @Override
  public void D() {
    super.D();
    // Clears the fragment's theme helper after the superclass work.
    themeHelper.clear();
  }

}
