/*
 * Extends the sub-actions popup binder so that every ButtonAction among the item's children
 * receives the adapter through performOn before the popup button is wired. When there is no
 * children list, the view is hidden and super.bind is skipped. unbind makes the view visible again
 * for reuse.
 */
package com.brarofen.notification.mvc.binder.text;

import android.view.View;

import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.mvc.model.ButtonAction;
import com.brarofen.notification.mvc.model.ItemModel;
import com.brarofen.notification.mvc.model.RuleItem;

public class ActionListBinder extends SubActionsBinder {

  private final SectionedListAdapter adapter;

  public ActionListBinder(SectionedListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void bind(View view, RuleItem item) {
    if (item.children == null) {
      view.setVisibility(View.GONE);
    } else {
      for (ItemModel model : item.children) {
        if (model instanceof ButtonAction) {
          ((ButtonAction) model).performOn(adapter);
        }
      }
      super.bind(view, item);
    }
  }

  @Override
  public void unbind(View view) {
    super.unbind(view);
    view.setVisibility(View.VISIBLE);
  }

}
