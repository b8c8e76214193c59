/*
 * Hosts the rules screen with a fixed pair of tabs in the same strip-and-pager setup as the inbox
 * host, using its own layout resource. One tab sets rules by category through
 * RuleCategoryFragment, and the other sets them by app through RuleAppFragment.
 */
package com.brarofen.notification.fragmnet_v2;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.fragment.TabHostFragment;
import com.brarofen.notification.fragment.TabSpec;
import com.brarofen.notification.ui.InboxTabStrip;
import com.brarofen.notification.ui.TabItem;

import java.util.ArrayList;
import java.util.List;

public class RuleTabHostFragment extends TabHostFragment {

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_rules_tab_host;
  }

  @Override
  protected InboxTabStrip findTabStrip(View root) {
    return (InboxTabStrip) root.findViewById(R.id.tab_strip);
  }

  @Override
  protected ViewPager findViewPager(View root) {
    return (ViewPager) root.findViewById(R.id.view_pager);
  }

  @Override
  public List<TabSpec> createTabs() {
    List<TabSpec> tabs = new ArrayList<>();
    // The keys "category" and "app" identify the tabs, and the labels are the UI text for setting
    // rules by category and by app.
    TabItem first = new TabItem("category", "按分类设置");
    tabs.add(new TabSpec(first, RuleCategoryFragment.class, null));

    TabItem second = new TabItem("app", "按应用设置");
    tabs.add(new TabSpec(second, RuleAppFragment.class, null));

    return tabs;
  }

}
