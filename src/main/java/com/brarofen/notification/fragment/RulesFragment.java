/*
 * Builds the rules list: page 0 combines rows from the repository's rule groups with rows for
 * installed apps, and later pages load nothing. buildGroupRows turns one CustomRuleGroup into a
 * header row plus rule rows. containsPackage checks whether any rule in a collection names a given
 * package. The list is shown by a RulesAdapter with a RuleItemDecoration.
 */
package com.brarofen.notification.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppInfo;
import com.brarofen.image.IconLoader;
import com.brarofen.notification.R;
import com.brarofen.notification.rule.model.CustomRule;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.model.CustomRuleGroup;
import com.brarofen.notification.mvc.fragment.PagedListFragment;
import com.brarofen.notification.mvc.model.ListItem;
import com.brarofen.notification.mvc.model.RuleHeaderButtonAction;
import com.brarofen.notification.mvc.model.RuleItemActions;
import com.brarofen.notification.mvc.model.ExpandAction;
import com.brarofen.notification.mvc.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;

public class RulesFragment extends PagedListFragment<ListItem> {
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.getItemAnimator().a(false);
    recyclerView.addItemDecoration(new RuleItemDecoration(view.getContext()));
    ((RulesAdapter) adapter).register();
  }

  @Override public void e() {
    super.e();
    ((RulesAdapter) adapter).refresh();
  }

  @Override protected ItemAdapter<ListItem> createAdapter() {
    return new RulesAdapter();
  }

  @SuppressWarnings("unchecked")
  @Override
  protected Observable<List<ListItem>> loadPage(int page) {
    // All rows arrive in page 0; later pages return Observable.b() without querying.
    if (page > 0) {
      return Observable.b();
    }
    // Rule groups first, then the installed apps.
    return NIApp.getComponents().get(NotificationRepository.class)
        .queryRules(3)
        .j()
        .d(new RulesFetchAction(this))
        .b(NIApp.getBackgroundScheduler())
        .d(new RulesFilterAction(this))
        .c(new RulesMapAction(this))
        .c(loadInstalledApps(Observable.a(AppManager.getInstance().getLocalApps(null, new Handler[0])), true, true)
            .d(new AppRuleMapper(this))
            .c(new AppRuleFilter(this)))
        .j();
  }

  /**
   * Filters the app list, then builds rule rows with AppRuleBuilder, passing hidePackage and fetch
   * through unchanged, and applies the background scheduler.
   */
  private Observable<List<ListItem>> loadInstalledApps(Observable<List<LocalAppInfo>> loader, boolean fetch,
                                                       boolean hidePackage) {
    return loader
        .d(new AppListFilter(this))
        .d(new AppRuleBuilder(this, hidePackage, fetch))
        .b(NIApp.getBackgroundScheduler());
  }

  /**
   * Returns the header row first, followed by one row per rule only when the header is not hidden;
   * the header always keeps the full children list.
   */
  static List<ListItem> buildGroupRows(CustomRuleGroup group, boolean hidePackage) {
    List<ListItem> rows = new ArrayList<ListItem>();
    ListItem parent = new ListItem();
    parent.type = 3;
    parent.title = group.appInfo.getTitle();
    parent.icon = IconLoader.load(group.packageName);
    parent.group = group;
    rows.add(parent);

    List<ListItem> children = new ArrayList<ListItem>();
    for (CustomRule customRule : group.customRules) {
      ListItem child = new ListItem();
      child.type = 4;
      child.title = customRule.appInfo.name;

      // A rule with no app name falls back to the localized unknown-tag label.
      if (TextUtils.isEmpty(child.title)) {
        child.title = NIApp.getAppContext().getString(R.string.tag_name_unknown);
      }

      child.rule = customRule;
      child.action = new RuleItemActions(child);
      children.add(child);
    }
    parent.children = children;

    // A group whose only rule has package "unknown" is hidden entirely, with no expand action and
    // no summary.
    if (parent.children.size() == 1 && parent.children.get(0).rule.packageName.equals("unknown")) {
      parent.hidden = true;
      parent.expandAction = null;
    } else {
      // Otherwise visibility follows hidePackage, and the summary lists the titles of rules not in
      // "unknown"; children A (package x), B (unknown) and C (package y) give "A, C".
      parent.hidden = hidePackage;
      parent.expandAction = new ExpandAction(parent);
      StringBuilder summary = new StringBuilder();
      boolean first = true;
      for (ListItem r : parent.children) {
        if (!r.rule.packageName.equals("unknown")) {
          if (first) {
            first = false;
          } else {
            summary.append(", ");
          }

          summary.append(r.title);
        }
      }

      parent.summary = summary.toString();
    }

    parent.action = new RuleHeaderButtonAction(parent);

    if (!parent.hidden) {
      rows.addAll(children);
    }
    return rows;
  }

  /**
   * Linear scan that returns true at the first rule whose package matches; TextUtils.equals also
   * treats two nulls as equal, and an empty collection gives false.
   */
  static boolean containsPackage(Collection<CustomRule> customRules, String packageName) {
    for (CustomRule customRule : customRules) {
      if (TextUtils.equals(packageName, customRule.packageName)) {
        return true;
      }
    }

    return false;
  }
}
