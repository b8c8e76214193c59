/*
 * Supplies the inbox tab host with its layout, tab strip and view pager, and with two tabs, one
 * for spam and one for custom rules.
 */
package com.brarofen.notification.fragment;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.brarofen.nirvana.ViewBinder;
import com.brarofen.notification.R;
import com.brarofen.notification.ui.InboxTabStrip;
import com.brarofen.notification.ui.TabIndicator;

import java.util.ArrayList;
import java.util.List;

public class InboxTabHostFragment extends TabHostFragment {

  /**
   * return fragment_inbox_tab_host layout resource.
   */
  @Override protected int getLayoutRes() {
    return R.layout.fragment_inbox_tab_host;
  }

  /**
   * return InboxTabStrip view.
   */
  @Override protected InboxTabStrip findTabStrip(View root) {
    return (InboxTabStrip) root.findViewById(R.id.tab_strip);
  }

  /**
   * return ViewPager view.
   */
  @Override protected ViewPager findViewPager(View root) {
    return (ViewPager) root.findViewById(R.id.view_pager);
  }

  /**
   * return tab list.
   */
  @Override public List<TabInfo> createTabs() {
    List<TabInfo> tabs = new ArrayList<TabInfo>();
    // Each tab inflates the same view_tab_inbox layout without a parent and swaps only the icon,
    // so the two indicators differ just by their drawable.
    View firstView = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_inbox, null);
    new ViewBinder(firstView).id(R.id.icon_view).image(R.drawable.ic_tab_spam);
    // The string given to TabIndicator is the tab's key; "spam" pairs with InboxSpamFragment and
    // no arguments.
    TabIndicator firstTabIndicator = new TabIndicator("spam", firstView);
    tabs.add(new TabInfo(firstTabIndicator, InboxSpamFragment.class, null));

    View secondView = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_inbox, null);
    new ViewBinder(secondView).id(R.id.icon_view).image(R.drawable.ic_tab_not_spam);
    // Keyed "custom_rule", this tab hosts CustomRuleFragment, also with no arguments.
    TabIndicator secondTabIndicator = new TabIndicator("custom_rule", secondView);
    tabs.add(new TabInfo(secondTabIndicator, CustomRuleFragment.class, null));
    return tabs;
  }
}
