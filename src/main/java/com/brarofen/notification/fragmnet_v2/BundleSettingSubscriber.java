/*
 * Turns a list of loaded apps into the bundle setting card's sub-items, one RuleItem per app, each
 * tagged with an app URI built from the app's package name. It then picks the card title and asks
 * the card to redraw.
 */
package com.brarofen.notification.fragmnet_v2;

import java.util.ArrayList;
import java.util.List;

import com.brarofen.appicon.AppUriUtil;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.AppLoader;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.util.ServiceRestartSubscriber;

class BundleSettingSubscriber extends ServiceRestartSubscriber<List<AppLoader.AppInfo>> {
  final InboxListFragment.BundleSettingCard owner;

  BundleSettingSubscriber(InboxListFragment.BundleSettingCard owner) {
    this.owner = owner;
  }

  @Override public void consume(List<AppLoader.AppInfo> value) {
    // A new list replaces the old one, so entries from an earlier emission never remain.
    owner.subItems = new ArrayList<>();
    for (AppLoader.AppInfo appInfo : value) {
      RuleItem item = new RuleItem();
      item.tag = AppUriUtil.buildAppUri(appInfo.packageName);
      owner.subItems.add(item);
    }
    // An empty app list gets the plain spam title, and any app at all gets the with-app title.
    if (owner.subItems.isEmpty()) {
      owner.title = NIApp.getAppContext().getString(R.string.inbox_bundle_setting_spam);
    } else {
      owner.title = NIApp.getAppContext().getString(R.string.inbox_bundle_setting_spam_with_app);
    }
    // Called after both sub-items and title are set, so the redraw sees both.
    owner.notifyChanged();
  }
}
