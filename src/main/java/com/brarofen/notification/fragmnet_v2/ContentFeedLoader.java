/*
 * Builds the content feed list for the inbox: a header row followed by up to six article rows
 * taken from the entity list. Each entity is mapped to its first sub-article and kept only if
 * TextArticleFilter passes it. ArticleToItemConsumer then converts it into a row and appends it to
 * the shared items list.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.http.RippleApi;
import com.brarofen.notification.model.GroupKey;
import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.mvc.model.RuleItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

class ContentFeedLoader implements Function<RippleApi.EntityList, Observable<List<RuleItem>>> {
  final InboxListFragment fragment;

  ContentFeedLoader(InboxListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Observable<List<RuleItem>> apply(RippleApi.EntityList entityList)
      throws Exception {
    return loadFeed(entityList);
  }

  public Observable<List<RuleItem>> loadFeed(RippleApi.EntityList entityList) throws Exception {
    List<RuleItem> items = new ArrayList<>();
    RuleItem item = new RuleItem();
    // View type 0 with the hottest hint is the header row; its group is keyed to the random
    // package and the content category.
    item.viewType = 0;
    item.title = NIApp.getAppContext().getString(R.string.inbox_selected_content_title);
    item.hint = "hottest";
    NINotificationGroup group = new NINotificationGroup(new GroupKey("random", "content"), null);
    group.priority = NotificationPriority.NORMAL;
    item.notificationGroup = group;
    items.add(item);
    // blockingForEach runs the chain on the calling thread and returns only after it finishes, so
    // items is complete before just wraps it. take stops after six matching articles, so the list
    // holds at most seven rows.
    Observable.fromIterable(entityList.entity)
        .map(new ArticleExtractor(this))
        .filter(new TextArticleFilter(this))
        .take(6L)
        .blockingForEach(new ArticleToItemConsumer(this, items));
    return Observable.just(items);
  }
}
