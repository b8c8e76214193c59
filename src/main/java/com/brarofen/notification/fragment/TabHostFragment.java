/*
 * Base for screens that show child fragments in a ViewPager, with an optional tab strip.
 * Subclasses supply the layout and the tabs, and say how to find the pager and the strip;
 * onViewCreated wires up the adapter and opens the default tab or the first one. pageListener
 * tracks currentIndex, calls onTabSelected with the newly selected fragment and forwards every
 * page event to onPageChangeListener when one is set. The selected tab's id is saved with the
 * instance state and selected again when that state is restored.
 */
package com.brarofen.notification.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.notification.ui.InboxTabStrip;
import com.brarofen.notification.ui.LogViewPager;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public abstract class TabHostFragment extends Fragment {

  /**
   * Created in onViewCreated; selectTab, notifySelectedFragment and onSaveInstanceState all use
   * it, so they must not run before the view exists.
   */
  TabFragmentPagerAdapter adapter;
  /**
   * Optional outside listener; pageListener forwards each event to it after doing its own
   * handling.
   */
  ViewPager.OnPageChangeListener onPageChangeListener;
  private InboxTabStrip tabStrip;
  private ViewPager viewPager;

  private boolean animateTabs = true;

  private String defaultTabId;

  private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      if (onPageChangeListener != null) {
        onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
    }

    @Override
    public void onPageSelected(int position) {
      // currentIndex is updated first because notifySelectedFragment reads it.
      currentIndex = position;
      notifySelectedFragment();
      if (onPageChangeListener != null) {
        onPageChangeListener.onPageSelected(position);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      if (onPageChangeListener != null) {
        onPageChangeListener.onPageScrollStateChanged(state);
      }
    }
  };

  int currentIndex;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(getLayoutId(), container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Assert.assertNotNull(view);

    tabStrip = findTabStrip(view);
    viewPager = findViewPager(view);
    if (viewPager instanceof LogViewPager) {
      ((LogViewPager) viewPager).setTabHost(this);
    }
    adapter = new TabFragmentPagerAdapter(getActivity(), getChildFragmentManager());
    List<TabInfo> tabs = getTabs();
    // A null tab list is treated as empty, so the adapter always receives a list.
    if (tabs == null) {
      tabs = new ArrayList<>();
    }
    adapter.setTabs(tabs);
    if (!animateTabs) {
      adapter.setAnimateTabs(false);
    }
    viewPager.setAdapter(adapter);
    // The tab strip is optional. Without one, pageListener is attached to the pager directly.
    if (tabStrip != null) {
      tabStrip.setViewPager(viewPager);
      tabStrip.setOnPageChangeListener(pageListener);
    } else {
      viewPager.setOnPageChangeListener(pageListener);
    }

    currentIndex = 0;
    String defaultTabId = getDefaultTabId();
    if (defaultTabId != null) {
      // An unknown default id gives a negative index, which falls back to the first tab.
      currentIndex = adapter.getTabIndex(defaultTabId);
      if (currentIndex < 0) {
        currentIndex = 0;
      }
    }
    viewPager.setCurrentItem(currentIndex);
  }

  public void selectTab(String tabId) {
    selectTab(tabId, false);
  }

  public void selectTab(String tabId, boolean animate) {
    int index = adapter.getTabIndex(tabId);
    // Unknown tab ids are ignored; the one-argument overload switches tabs without animation.
    if (index >= 0) {
      viewPager.setCurrentItem(index, animate);
    }
  }

  protected String getDefaultTabId() {
    return defaultTabId;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The tab's id is stored rather than its index, so restoring looks the tab up again by id.
    outState.putString("last_selected_tab_id",
        adapter.getTabId(viewPager.getCurrentItem()));
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // This runs after onViewCreated, so a restored tab replaces the default selection.
    if (savedInstanceState != null) {
      String lastSelectedTabId = savedInstanceState.getString("last_selected_tab_id");
      if (lastSelectedTabId != null) {
        selectTab(lastSelectedTabId);
      }
    }
  }

  public abstract List<TabInfo> getTabs();

  public void notifySelectedFragment() {
    // Requires at least one tab; if getFragment returns null, no tab is notified.
    if (currentIndex >= 0 && adapter.getTabCount() > 0) {
      Fragment fragment = adapter.getFragment(currentIndex);
      if (fragment != null) {
        onTabSelected(fragment);
      }
    }
  }

  /**
   * Hook for subclasses; it does nothing by default.
   */
  protected void onTabSelected(Fragment fragment) {}

  protected abstract int getLayoutId();

  protected abstract InboxTabStrip findTabStrip(View parent);

  protected abstract ViewPager findViewPager(View parent);
}
