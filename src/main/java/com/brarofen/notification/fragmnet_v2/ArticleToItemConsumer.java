/*
 * Turns each article that reaches the end of the content feed pipeline into a RuleItem that wraps
 * an NINotification. It appends that item to a list it shares with the caller, and the caller
 * reads the list once the blocking loop returns.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.http.RippleApi;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.mvc.model.RuleItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

class ArticleToItemConsumer implements Consumer<RippleApi.Article> {
  final ContentFeedLoader loader;
  /**
   * Raw list owned by the caller; each accepted article adds exactly one item.
   */
  final List items;

  ArticleToItemConsumer(ContentFeedLoader loader, List items) {
    this.loader = loader;
    this.items = items;
  }

  @Override
  public void accept(RippleApi.Article article) throws Exception {
    addArticle(article);
  }

  public void addArticle(RippleApi.Article article) throws Exception {
    RuleItem item = new RuleItem();
    item.title = article.title;
    item.description = article.snippet;
    // View type 11 marks an article row. A cover image wins over other images, and if neither
    // count is positive the tag stays unset.
    item.viewType = 11;
    if (article.cover_total_count > 0) {
      item.tag = article.cover.get(0).url;
    } else if (article.image_total_count > 0) {
      item.tag = article.image.get(0).url;
    }
    NINotification notification = new NINotification();
    notification.title = article.title;
    notification.packageName = "random";
    notification.content = article.snippet;
    notification.contentLines = new ArrayList<>();
    // The article's action URL becomes the notification key, so each article row is keyed by where
    // its action points.
    notification.notificationKey = article.action.url;
    notification.category = NIApp.getAppState()
        .getService(NotificationRuleManager.class).getCategory("content");
    notification.priority = NotificationPriority.NORMAL;
    item.notification = notification;
    items.add(item);
  }
}
