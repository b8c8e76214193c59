package com.brarofen.notification.fragmnet_v2;

import java.util.List;

import com.brarofen.notification.mvc.model.RuleItem;

import io.reactivex.c.h;
import io.reactivex.p;

/**
 * Flat-map step that hands the list to p.a unchanged; the same as ListItemEmitter.
 */
class ListItemSecondEmitter implements h<List<RuleItem>, p<RuleItem>> {
  final InboxListFragment fragment;

  ListItemSecondEmitter(InboxListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public p<RuleItem> apply(List<RuleItem> items)
      throws Exception {
    return emitItems(items);
  }

  public p<RuleItem> emitItems(List<RuleItem> items) throws Exception {
    return p.a(items);
  }
}
