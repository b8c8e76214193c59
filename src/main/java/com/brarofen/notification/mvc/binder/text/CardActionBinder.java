/*
 * Makes the whole card clickable. ClickBinder sets a listener for the item's rowItem. When that
 * action is an ItemAction, it is also given the adapter through performOn; the adapter is null
 * when the no-arg constructor was used.
 */
package com.brarofen.notification.mvc.binder.text;

import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.mvc.model.ItemAction;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.mvc.model.ViewAction;

public class CardActionBinder extends ClickBinder {

  private final SectionedListAdapter adapter;

  public CardActionBinder() {
    this.adapter = null;
  }

  public CardActionBinder(SectionedListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  protected ViewAction getAction(RuleItem data) {
    return data.rowItem;
  }

  @Override
  public int getViewId() {
    return R.id.card_view;
  }

  @Override
  public void bind(View view, RuleItem model) {
    super.bind(view, model);

    if (getAction(model) instanceof ItemAction) {
      ItemAction action = (ItemAction) getAction(model);
      action.performOn(adapter);

    }

  }

}
