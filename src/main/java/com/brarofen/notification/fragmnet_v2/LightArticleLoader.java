/*
 * Builds the inbox content list from a light article list: one header row, then one row per
 * article that has at least one image. Each article row carries an NINotification in the content
 * category, keyed by an address built from the article's docid.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.appicon.AppUriUtil;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.http.LightAPI;
import com.brarofen.notification.model.GroupKey;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.mvc.model.RuleItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

class LightArticleLoader implements Function<LightAPI.ArticleList, Observable<List<RuleItem>>> {
  final InboxListFragment fragment;

  LightArticleLoader(InboxListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Observable<List<RuleItem>> apply(LightAPI.ArticleList model)
      throws Exception {
    return loadArticles(model);
  }

  public Observable<List<RuleItem>> loadArticles(LightAPI.ArticleList model) throws Exception {
    List<RuleItem> items = new ArrayList<>();
    RuleItem item = new RuleItem();
    // View type 0 with the hottest hint marks the header. Its tag is an app URI for this app's own
    // package, so fragment.getContext() must be non-null here.
    item.viewType = 0;
    item.title = NIApp.getAppContext().getString(R.string.inbox_selected_content_title);
    item.hint = "hottest";
    item.tag = AppUriUtil.buildAppUri(fragment.getContext().getPackageName());
    NINotificationGroup group = new NINotificationGroup(new GroupKey("random", "content"), null);
    group.priority = NotificationPriority.NORMAL;
    item.notificationGroup = group;
    items.add(item);
    // model.list must be non-null; an empty list yields only the header. Unlike ContentFeedLoader,
    // this loop puts no cap on the number of rows.
    for (LightAPI.Article article : model.list) {
      // Articles without an image are skipped; the first image is used as the tag.
      if (article.imageList.isEmpty()) {
        continue;
      }
      RuleItem articleItem = new RuleItem();
      articleItem.title = article.title;
      articleItem.description = article.digest;
      // View type 10 is the light article row, distinct from the 11 that ArticleToItemConsumer
      // uses.
      articleItem.viewType = 10;
      articleItem.tag = article.imageList.get(0).imgsrc;
      NINotification notification = new NINotification();
      notification.title = article.title;
      notification.packageName = "random";
      notification.content = article.digest;
      // Appending docid to a fixed prefix gives one key per article; for example, docid ABC makes
      // the key end in docid=ABC.
      notification.notificationKey =
          "http://c.3g.163.com/nc/qa/light/back.html?docid=" + article.docid;
      notification.category = NIApp.getAppState()
          .getService(NotificationRuleManager.class).getCategory("content");
      notification.priority = NotificationPriority.NORMAL;
      articleItem.notification = notification;
      items.add(articleItem);
    }
    // The list is fully built before just wraps it, so the flat map emits it once as a whole.
    return Observable.just(items);
  }
}
