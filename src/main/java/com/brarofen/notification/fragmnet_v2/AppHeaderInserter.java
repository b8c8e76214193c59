/*
 * Rx consumer that puts a header row titled with the by-app label at the top of a list of rule
 * rows, changing the list in place.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.model.RuleItem;

import java.util.List;

import io.reactivex.functions.Consumer;

class AppHeaderInserter implements Consumer<List<RuleItem>> {
  final RuleAppFragment fragment;

  AppHeaderInserter(RuleAppFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(List<RuleItem> list) throws Exception {
    insertAppHeader(list);
  }

  public void insertAppHeader(List<RuleItem> list) throws Exception {
    RuleItem header = new RuleItem();
    // View type 5 renders as a header. The list must be mutable, because inserting at index 0
    // shifts every existing row down by one.
    header.viewType = 5;
    header.title = fragment.getString(R.string.rules_label_by_app);
    list.add(0, header);
  }
}
