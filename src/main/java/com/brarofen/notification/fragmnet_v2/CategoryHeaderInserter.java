/*
 * Rx consumer that puts a header row titled with the by-category label at the top of a list of
 * rule rows, changing the list in place.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.model.RuleItem;

import java.util.List;

import io.reactivex.functions.Consumer;

class CategoryHeaderInserter implements Consumer<List<RuleItem>> {
  final RuleAppFragment fragment;

  CategoryHeaderInserter(RuleAppFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(List<RuleItem> list) throws Exception {
    insertCategoryHeader(list);
  }

  public void insertCategoryHeader(List<RuleItem> list) throws Exception {
    RuleItem header = new RuleItem();
    // View type 5 is the header layout. Adding at index 0 needs a mutable list and moves every
    // existing row down one place.
    header.viewType = 5;
    header.title = fragment.getString(R.string.rules_label_by_category);
    list.add(0, header);
  }
}
