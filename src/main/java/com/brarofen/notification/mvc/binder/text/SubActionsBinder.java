/*
 * Turns a button into a menu of the item's child actions. bind records the view and item and sets
 * a click listener. On click, showSubActions performs a single child directly; with more children
 * it builds a dropdown of titled entries and shows it in a PopupWindow under the button. Because
 * anchor, model and popup are single fields, one instance serves one view at a time. unbind clears
 * them and dismisses any open popup.
 */
package com.brarofen.notification.mvc.binder.text;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binding.IdBinder;
import com.brarofen.notification.mvc.model.ItemModel;
import com.brarofen.notification.mvc.model.RuleItem;

public class SubActionsBinder implements IdBinder {

  View anchor;
  private RuleItem model;
  PopupWindow popup;

  @Override
  public int getViewId() {
    return R.id.sub_actions_button;
  }

  @Override
  public void bind(View view, RuleItem model) {
    this.anchor = view;
    this.model = model;

    this.anchor.setOnClickListener(new SubActionsClickListener(this));
  }

  @Override
  public void unbind(View view) {
    anchor = null;
    model = null;
    if (popup != null)
      popup.dismiss();
  }

  /**
   * Does nothing when unbound or when the item has no children.
   */
  final void showSubActions() {
    if (model != null && anchor != null && model.children != null && !model.children.isEmpty()) {
      if (model.children.size() == 1) {
        ItemModel action = model.children.get(0);
        action.perform(anchor);
      } else {
        View content = buildPopupContent();
        // Dismissing the previous popup keeps at most one open per binder.
        if (popup != null)
          popup.dismiss();

        popup = new PopupWindow(content);
        popup.setContentView(content);
        popup.setBackgroundDrawable(new ColorDrawable(0));

        // These are the natural sizes measured in buildPopupContent. Any padding the background
        // reports is added on top.
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        if (popup.getBackground() != null) {
          Rect rect = new Rect();
          popup.getBackground().getPadding(rect);
          width += rect.left + rect.right;
          height += rect.top + rect.bottom;
        }

        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popup.setWidth(width);
        popup.setHeight(height);
        popup.showAsDropDown(anchor);
      }
    }
  }

  private View buildPopupContent() {
    ViewGroup container =
        (ViewGroup) LayoutInflater.from(anchor.getContext()).inflate(
            R.layout.view_dropdown_container, null, false);
    for (int i = 0; i < model.children.size(); i++) {
      ItemModel child = model.children.get(i);
      // Dividers go only between entries: three children give entry, divider, entry, divider,
      // entry.
      if (i > 0)
        container.addView(createDivider(container));
      TextView item = createItemView(container);
      item.setText(child.title);
      item.setOnClickListener(new SubActionItemClickListener(this, child));
      container.addView(item);
    }

    container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    // UNSPECIFIED in both directions lets the container size itself to its content, and
    // showSubActions uses that size for the popup.
    container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    return container;
  }

  private TextView createItemView(ViewGroup container) {
    return (TextView) LayoutInflater.from(container.getContext()).inflate(
        R.layout.view_dropdown_item, container, false);
  }

  private View createDivider(ViewGroup container) {
    return LayoutInflater.from(container.getContext()).inflate(R.layout.view_dropdown_divider,
        container, false);
  }
}
