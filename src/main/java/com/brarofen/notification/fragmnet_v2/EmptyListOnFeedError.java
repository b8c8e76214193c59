/*
 * Error fallback for the feed stream: any throwable is replaced by a new empty list, so the stream
 * ends with nothing to show instead of an error, and ListHeaderPrepender then adds no header.
 */
package com.brarofen.notification.fragmnet_v2;

import java.util.LinkedList;
import java.util.List;

import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.functions.Function;

class EmptyListOnFeedError implements Function<Throwable, List<RuleItem>> {
  final InboxListFragment fragment;

  EmptyListOnFeedError(InboxListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public List<RuleItem> apply(Throwable throwable) throws Exception {
    return emptyOnError(throwable);
  }

  public List<RuleItem> emptyOnError(Throwable throwable) throws Exception {
    return new LinkedList<RuleItem>();
  }
}
