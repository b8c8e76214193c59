/*
 * Base fragment that inflates a layout, finds an optional toolbar in it and sets that toolbar's
 * theme, title, navigation icon and menu. It reads these settings from the fragment arguments and
 * the host activity's intent extras. Method a reads the arguments, onCreateView inflates the
 * layout and looks up the toolbar views, and onViewCreated runs initViews, then the optional theme
 * binding, then applyToolbar. Method c logs page exposure through the Logger service when an
 * intent URI was supplied, and e releases the theme binder. Hooks such as getLayoutResId,
 * resolveTitle, getMenuResId and getNavIconRes supply the per-screen values.
 */
package com.brarofen.nirvana.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.logv3.toolkit.PageLogHost;
import com.brarofen.logv3.toolkit.ViewLogPackage;
import com.brarofen.logv3.toolkit.ViewLogUtils;
import com.brarofen.nirvana.DataState;
import com.brarofen.nirvana.DataStateBuilder;
import com.brarofen.nirvana.R;
import com.brarofen.nirvana.ServiceLocator;
import com.brarofen.nirvana.ThemeBinder;
import com.brarofen.nirvana.ThemeHelper;
import com.brarofen.nirvana.ViewThemeBinder;
import com.brarofen.nirvana.log.Logger;
import com.brarofen.nirvana.model.ContentItem;
import com.brarofen.nirvana.theme.ThemeRule;
import com.brarofen.nirvana.theme.ThemeRuleBinding;
import com.brarofen.nirvana.theme.ThemeType;

public class NirvanaFragment extends Fragment {

  /**
   * Built in a, and isDataAvailable dereferences it, so that check must come after a has run.
   */
  private DataState dataState;

  protected View rootView;

  @Deprecated
  protected String apiUrl;

  protected ViewGroup toolbarContainer;

  protected Toolbar toolbar;

  protected View toolbarDeco;

  @Deprecated
  private boolean toolbarHidden;

  @Deprecated
  private String title;

  /**
   * Stays 0 until applyToolbar stores getMenuResId's result. Because the default getMenuResId
   * returns this field, the default is no menu.
   */
  private int menuResId = 0;

  @Deprecated
  private int navIconRes = R.drawable.nirvana_back_black;

  private Toolbar.OnMenuItemClickListener menuListener = null;

  @Deprecated
  protected String intentUri;

  @Deprecated
  protected String themeName;

  private ThemeBinder themeBinder;

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
    if (getArguments() == null) {
      dataState = new DataStateBuilder().build();
    } else {
      dataState = new DataStateBuilder(getArguments()).build();
    }
    if (getArguments() != null) {
      apiUrl = getArguments().getString("api_url");
      intentUri = getArguments().getString("intent_uri");
      themeName = getArguments().getString("theme_name");
    }
    if (apiUrl == null && getActivity().getIntent() != null
        && getActivity().getIntent().getExtras() != null) {
      apiUrl = getActivity().getIntent().getExtras().getString("api_url");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflated with attachToRoot false. bindViews then caches the toolbar views, each of which is
    // null if the layout lacks that id.
    rootView = inflater.inflate(getLayoutResId(), container, false);
    bindViews();
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view, savedInstanceState);
    // Theme binding happens only when a theme name was given and the layout has a toolbar. The
    // rules recolour the backgrounds of the toolbar and its decoration view, and pass the toolbar
    // to ToolbarThemeCallback.
    if (!TextUtils.isEmpty(themeName) && toolbar != null) {
      ThemeHelper helper = new ThemeHelper();
      helper.setThemeName(themeName);

      themeBinder = new ViewThemeBinder(rootView, helper);
      themeBinder
          .addRule(new ThemeRuleBinding(new ThemeRule(R.id.nirvana_toolbar, ThemeType.BACKGROUND,
              R.color.bg_default)))
          .addRule(new ThemeRuleBinding(new ThemeRule(R.id.nirvana_toolbar_deco, ThemeType.BACKGROUND,
              R.color.bg_default)))
          .addRule(new ThemeRuleBinding(new ThemeRule(R.id.nirvana_toolbar,
              new ToolbarThemeCallback(this))));
      // The cast selects the ContentItem overload of bind, passing no item.
      themeBinder.bind((ContentItem) null);
    }
    applyToolbar();
  }

  @Deprecated
  protected void initViews(View view, Bundle savedInstanceState) {
    // children will override this method to init views.
  }

  @Deprecated
  private void bindViews() {
    toolbarContainer = (ViewGroup) rootView.findViewById(R.id.nirvana_toolbar_container);
    toolbar = (Toolbar) rootView.findViewById(R.id.nirvana_toolbar);
    toolbarDeco = rootView.findViewById(R.id.nirvana_toolbar_deco);
  }

  @Deprecated
  protected void applyToolbar() {
    // A hidden toolbar hides the whole container and skips every other toolbar setting.
    if (isToolbarHidden()) {
      if (toolbarContainer != null) {
        toolbarContainer.setVisibility(View.GONE);
      }
      return;
    }
    if (toolbar != null) {
      toolbar.setTitleTextColor(getResources().getColor(R.color.grey_20));
      // A navigation icon resource of 0 removes the icon. The click listener is still set and
      // forwards to the activity's back handling.
      if (getNavIconRes() == 0) {
        toolbar.setNavigationIcon(null);
      } else {
        toolbar.setNavigationIcon(getNavIconRes());
      }
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getActivity().onBackPressed();
        }
      });
      menuResId = getMenuResId();
      if (menuResId != 0) {
        // The menu is cleared before inflating so that repeated applyToolbar calls do not
        // duplicate items.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(menuResId);
        menuListener = getMenuListener();
        if (menuListener != null) {
          toolbar.setOnMenuItemClickListener(menuListener);
        }
      }
      // resolveTitle caches the title in the field, so later calls return it without reading
      // arguments again. An empty title leaves the toolbar's current title in place.
      title = resolveTitle();
      if (!TextUtils.isEmpty(title)) {
        toolbar.setTitle(title);
      }
    }
  }

  @Override
  public final void c() {
    super.c();
    logPageExposure();
  }

  @Override
  public void e() {
    super.e();
    // themeBinder is null unless onViewCreated found both a theme name and a toolbar.
    if (themeBinder != null) {
      themeBinder.release();
    }
  }

  public NirvanaFragment self() {
    return this;
  }

  @Deprecated
  protected int getLayoutResId() {
    return R.layout.nirvana_list_fragment;
  }

  public boolean isDataAvailable() {
    return dataState.isAvailable();
  }

  @Deprecated
  protected String resolveTitle() {
    if (!TextUtils.isEmpty(title)) {
      return title;
    }
    // The arguments win only when they contain the title key. A key mapped to null still wins and
    // yields a null title.
    if (getArguments() != null && getArguments().containsKey("title")) {
      title = getArguments().getString("title");
    } else if (getActivity() != null &&
        getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
      title = getActivity().getIntent().getStringExtra("title");
    }
    return title;
  }

  @Deprecated
  protected boolean isToolbarHidden() {
    // True when the field is set, when the arguments hold hide_toolbar as true, or when the
    // intent's hide_toolbar extra is true. Because && binds tighter than ||, each clause is
    // checked on its own.
    return toolbarHidden
        || getArguments() != null && getArguments().containsKey("hide_toolbar")
            && getArguments().getBoolean("hide_toolbar", false)
        || getActivity() != null && getActivity().getIntent() != null
            && getActivity().getIntent().getBooleanExtra("hide_toolbar", false);
  }

  public View findTrackableView() {
    // Returns the fragment's view only if it carries log data.
    View view = getView();
    if (view != null) {
      ViewLogPackage trackData = ViewLogUtils.getLogPackage(view);
      String repeatParam = ViewLogUtils.getLogParam(view);
      // The view is kept when either a log package or a log param is attached to it.
      if (trackData == null && repeatParam == null) {
        view = null;
      }
    }
    return view;
  }

  @Deprecated
  protected boolean logExposure(View trackableView) {
    String uri;
    // Logs only when arguments exist and intentUri is non-null, registering the URI against the
    // view. That view may be null when the fragment has no view.
    if (getArguments() != null && (uri = intentUri) != null) {
      ServiceLocator.get(Logger.class).setPageUri(trackableView, uri);
      return true;
    }
    return false;
  }

  private void logPageExposure() {
    View view = getView();
    // The activity is notified only when logging happened and the activity implements PageLogHost.
    if (logExposure(view)) {
      FragmentActivity activity = getActivity();
      if (activity instanceof PageLogHost) {
        ((PageLogHost) activity).onPageExposureLogged();
      }
    }
  }

  /**
   * Empty here. NirvanaListFragment overrides it to log card shows.
   */
  public void onEmptyHook() {

  }

  @Deprecated
  protected int getNavIconRes() {
    // Defaults to the black back arrow. An override that returns 0 makes applyToolbar remove the
    // icon.
    return navIconRes;
  }

  @Deprecated
  protected int getMenuResId() {
    return menuResId;
  }

  @Deprecated
  protected Toolbar.OnMenuItemClickListener getMenuListener() {
    return menuListener;
  }

}
