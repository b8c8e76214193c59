/*
 * Ignores the incoming Boolean and returns a single-emission Observable of category rows. It loads
 * the categories from the rule manager and sorts them with the fragment's CategoryComparator. It
 * skips the OTHERS category and gives each remaining category a view-type 8 row with its name, an
 * icon resource URI and a SpamToggleItem header linked back to the row.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.appicon.AppUriUtil;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.mvc.model.SpamToggleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Function;

class CategoryListMapper implements Function<Boolean, io.reactivex.Observable<List<RuleItem>>> {

  final RuleAppFragment fragment;

  CategoryListMapper(RuleAppFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public io.reactivex.Observable<List<RuleItem>> apply(Boolean aBoolean) throws Exception {
    return buildCategoryItems(aBoolean);
  }

  public io.reactivex.Observable<List<RuleItem>> buildCategoryItems(Boolean allow) throws Exception {
    List<NICategory> categories =
        NIApp.getAppState().getService(NotificationRuleManager.class).getCategories();
    // Collections.sort reorders the list the manager returned, so that list must be mutable.
    Collections.sort(categories, new RuleAppFragment.CategoryComparator());
    List<RuleItem> ruleItems = new ArrayList<RuleItem>();
    for (NICategory category : categories) {
      // The catch-all category is recognised by key equality, not by identity.
      if (category.key.equals(NotificationRuleManager.OTHERS.key)) {
        continue;
      }
      RuleItem ruleItem = new RuleItem();
      ruleItem.viewType = 8;
      ruleItem.title = category.name;
      ruleItem.tag = AppUriUtil.buildResourceUri(category.getIconRes());
      ruleItem.category = category;
      ruleItem.header = new SpamToggleItem(ruleItem);
      ruleItems.add(ruleItem);
    }
    return io.reactivex.Observable.just(ruleItems);
  }
}
