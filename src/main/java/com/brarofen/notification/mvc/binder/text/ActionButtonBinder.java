/*
 * Wires a row's action button from the model slot that getActionItem picks. ClickBinder installs a
 * click listener for that slot, and bind then hides the view when the slot is empty. Otherwise an
 * ItemAction gets the adapter through performOn, a TextView shows the item's non-empty title, and
 * an ImageView shows the item's positive type as an image resource. Any other view only gets the
 * listener.
 */
package com.brarofen.notification.mvc.binder.text;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.mvc.model.ItemAction;
import com.brarofen.notification.mvc.model.ItemModel;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.mvc.model.ViewAction;

/**
 * Binds the row's header item to action_button. The no-arg constructor leaves adapter null, and
 * performOn receives it unchanged.
 */
public class ActionButtonBinder extends ClickBinder {

  protected final SectionedListAdapter adapter;

  @Override
  protected ViewAction getAction(RuleItem data) {
    return getActionItem(data);
  }

  public ActionButtonBinder() {
    adapter = null;
  }

  public ActionButtonBinder(SectionedListAdapter adapter) {
    this.adapter = adapter;
  }

  protected ItemModel getActionItem(RuleItem data) {
    return data.header;
  }

  @Override
  public int getViewId() {
    return R.id.action_button;
  }

  @Override
  public void bind(View view, RuleItem model) {
    super.bind(view, model);

    if (getActionItem(model) == null) {
      view.setVisibility(View.GONE);
    } else {
      if (getActionItem(model) instanceof ItemAction) {
        ((ItemAction) getActionItem(model)).performOn(adapter);

      }
      if (view instanceof TextView) {
        if (!TextUtils.isEmpty(getActionItem(model).title)) {
          ((TextView) view).setText(getActionItem(model).title);
        }
      } else if (view instanceof ImageView && getActionItem(model).type > 0) {
        ((ImageView) view).setImageResource(getActionItem(model).type);
      }
    }
  }

  @Override
  public void unbind(View view) {
    super.unbind(view);
    // bind sets GONE for an item with an empty slot, so restoring VISIBLE here lets the next item
    // bound to this recycled view start out shown.
    view.setVisibility(View.VISIBLE);
  }

}
