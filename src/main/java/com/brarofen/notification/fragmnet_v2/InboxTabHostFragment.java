/*
 * Hosts the inbox tab strip and pager, with tabs built from the categories rather than a fixed
 * list. onViewCreated subscribes to category changes through a CategoryChangeSubscriber and starts
 * loadTabs, whose result goes to a TabsSubscriber. loadTabs chains getCategories with the io and
 * main schedulers and a CategoryTabsMapper. The change subscription is kept so that f can release
 * it. When a selected tab's fragment names its page, a page log is sent.
 */
package com.brarofen.notification.fragmnet_v2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.CategoryManager;
import com.brarofen.notification.fragment.TabHostFragment;
import com.brarofen.notification.fragment.TabSpec;
import com.brarofen.notification.ui.InboxTabStrip;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class InboxTabHostFragment extends TabHostFragment {

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_inbox_tab_host;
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
    // Gives no tabs up front; this class builds its tabs in loadTabs from the categories.
    return new ArrayList<>();
  }

  /**
   * Set in onViewCreated and released in f; it is null before the view is created.
   */
  private Subscription subscription;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    subscription = NIApp.getManagers().get(CategoryManager.class)
        .observeChanges(3).a(NIApp.mainScheduler()).b(new CategoryChangeSubscriber(this));
    loadTabs().b(new TabsSubscriber(this));
  }

  @Override
  public void f() {
    super.f();
    // The null check covers f running before onViewCreated, and the isUnsubscribed check avoids
    // unsubscribing twice.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  final Observable<List<TabSpec>> loadTabs() {
    return NIApp.getManagers().get(CategoryManager.class)
        .getCategories().b(NIApp.ioScheduler()).a(NIApp.mainScheduler())
        .d(new CategoryTabsMapper(this));
  }

  @Override
  protected void onTabSelected(Fragment fragment) {
    // The page log needs getActivity, which is null when the fragment is not added, so those calls
    // are skipped.
    if (!isAdded()) {
      return;
    }
    // Only fragments that implement PageNameProvider get logged; selecting any other kind is
    // silently ignored.
    if (fragment instanceof PageNameProvider) {
      String selected = ((PageNameProvider) fragment).getPageName();
      NIApp.getLogger().buildPageLog(getActivity(), selected).send((Context) getActivity());
    }
  }

}
