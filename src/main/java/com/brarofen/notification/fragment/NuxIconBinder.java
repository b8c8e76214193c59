package com.brarofen.notification.fragment;

import com.brarofen.notification.mvc.binder.text.ResourceIconBinder;
import com.brarofen.notification.mvc.model.RuleItem;

/**
 * Shows a sample card's icon, whose drawable id NewNuxFragment keeps in tag as a decimal string.
 */
class NuxIconBinder extends ResourceIconBinder {

  final NewNuxFragment.NuxCardAdapter adapter;

  NuxIconBinder(NewNuxFragment.NuxCardAdapter adapter) {
    this.adapter = adapter;
  }

  @Override protected int getIconRes(RuleItem data) {
    return Integer.parseInt(data.tag);
  }
}
