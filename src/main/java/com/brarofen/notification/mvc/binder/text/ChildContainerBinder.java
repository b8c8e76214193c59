/*
 * Renders an item's subItems as a column of nested rows inside a container, reusing the child
 * views that already exist. A missing child is inflated from layoutId. Each child gets its own
 * BinderViewHolder, cached in its R.id.group_binder tag and filled with the binders registered
 * here. Binders must be registered before the first bind, because a cached holder is never
 * rebuilt. Child views left over beyond the item count are removed.
 */
package com.brarofen.notification.mvc.binder.text;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binding.BinderViewHolder;
import com.brarofen.notification.mvc.binding.IdBinder;
import com.brarofen.notification.mvc.model.RuleItem;

import java.util.List;

public class ChildContainerBinder implements IdBinder {

  private final int layoutId;
  private final SparseArray<IdBinder> binders = new SparseArray<IdBinder>();

  public ChildContainerBinder(int layoutId) {
    this.layoutId = layoutId;
  }

  /**
   * Keys the binder by its own getViewId. A later binder for the same id replaces the earlier one
   * in this map.
   */
  public ChildContainerBinder addBinder(IdBinder binder) {
    putBinder(binder.getViewId(), binder);
    return this;
  }

  public ChildContainerBinder putBinder(int viewId, IdBinder binder) {
    binders.put(viewId, binder);
    return this;
  }

  @Override
  public int getViewId() {
    return R.id.child_view_container;
  }

  @Override
  public void bind(View view, RuleItem model) {
    if (!(view instanceof ViewGroup))
      return;

    List<RuleItem> subItems = model.subItems;
    if (subItems == null || subItems.isEmpty()) {
      view.setVisibility(View.GONE);
    } else {
      view.setVisibility(View.VISIBLE);
      ViewGroup container = (ViewGroup) view;
      int i = 0;
      // i is declared outside the loop so that afterwards it marks the first child past the items.
      // With 3 items and 5 child views, views 3 and 4 are removed.
      for (; i < subItems.size(); i++) {
        View childView = container.getChildAt(i);
        if (childView == null) {
          childView = inflateChild(container);
          container.addView(childView);
        }
        BinderViewHolder holder = (BinderViewHolder) childView.getTag(R.id.group_binder);
        if (holder == null) {
          holder = createChildBinder(childView);
          childView.setTag(R.id.group_binder, holder);
        }
        RuleItem item = subItems.get(i);
        // A null entry still takes a slot: its view is kept and unbound rather than removed.
        if (item == null) {
          holder.unbindItem();
        } else {
          holder.bindItem(item);
        }
      }

      int uselessCount = container.getChildCount() - i;
      if (uselessCount > 0) {
        container.removeViews(i, uselessCount);
      }
    }

  }

  @Override
  public void unbind(View view) {
    if (view instanceof ViewGroup) {
      ViewGroup container = (ViewGroup) view;
      for (int i = 0; i < container.getChildCount(); i++) {
        View child = container.getChildAt(i);
        BinderViewHolder holder = (BinderViewHolder) child.getTag(R.id.group_binder);
        if (null != holder) {
          holder.unbind(child);
        }
      }
      container.setVisibility(View.GONE);
    }
  }

  private View inflateChild(ViewGroup container) {
    return LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
  }

  /**
   * setBinder replaces a holder default for the same id instead of chaining with it, so a binder
   * registered here overrides the built-in one.
   */
  private BinderViewHolder createChildBinder(View view) {
    BinderViewHolder holder = new BinderViewHolder(view);
    for (int i = 0; i < binders.size(); i++) {
      int viewId = binders.keyAt(i);
      holder.setBinder(viewId, binders.get(viewId));
    }
    return holder;
  }

}
