/*
 * Base RecyclerView adapter over a list of RuleItem values, binding each item through a
 * BinderViewHolder. Each mutation edits the list and then sends the matching fine-grained
 * notification. List indices pass through toAdapterPosition, so subclasses that place rows before
 * the list can shift them. Bound holders are remembered so destroyViewHolders can unbind them all
 * at once.
 */
package com.brarofen.notification.mvc.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.notification.mvc.binding.BinderViewHolder;
import com.brarofen.notification.mvc.model.RuleItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SubListAdapter<T extends RuleItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Null until the first set or insert; getItemCount then reports 0.
   */
  protected List<T> items;

  /**
   * Filled on every bind and emptied only by destroyViewHolders.
   */
  protected final Set<RecyclerView.ViewHolder> viewHolders = new HashSet<RecyclerView.ViewHolder>();

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createBinderViewHolder(parent, viewType);
  }

  protected abstract BinderViewHolder createBinderViewHolder(ViewGroup parent, int viewType);

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    viewHolders.add(holder);
    T item = items.get(position);
    // A null entry is not bound; the holder keeps its current state.
    if (item != null) {
      BinderViewHolder binderViewHolder = (BinderViewHolder) holder;
      binderViewHolder.bindItem(item);
    }
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    if (holder != null) {
      BinderViewHolder binderViewHolder = (BinderViewHolder) holder;
      binderViewHolder.unbindItem();

      View itemView = holder.itemView;
      // Resets alpha and translation so a reused view starts opaque and unshifted whatever was
      // changed on it while shown.
      itemView.setAlpha(1);
      itemView.setTranslationX(0);
      itemView.setTranslationY(0);
    } else if (GlobalConfig.isDebug()) {
      throw new NullPointerException((holder == null ? "holder" : "holder.presenter") + " is null");
    }
  }

  public void destroyViewHolders() {
    Log.d("SubList", "Destroy view holders " + this + ", size is " + viewHolders.size());
    for (RecyclerView.ViewHolder holder : viewHolders) {
      // Each tracked holder is unbound through the same path as recycling, then the set is
      // emptied.
      onViewRecycled(holder);
    }
    viewHolders.clear();
  }

  public boolean setItems(List<T> items) {
    // Copies the list, so later changes to the caller's list do not reach the adapter.
    this.items = new ArrayList<T>(items);
    notifyDataSetChanged();
    return true;
  }

  public boolean addItems(List<T> items) {
    return insertItems(this.items == null ? 0 : this.items.size(), items);
  }

  public final boolean insertItem(int index, T item) {
    if (item != null) {
      if (items == null) {
        items = new ArrayList<T>();
      }
      // index may equal size, which appends; anything outside 0..size is refused with false and no
      // notification.
      if (index < 0 || index > items.size()) {
        return false;
      }
      items.add(index, item);
      notifyItemInserted(toAdapterPosition(index));
      return true;
    }
    return false;
  }

  public final boolean insertItems(int index, List<T> item) {
    // An empty list returns false and sends nothing.
    if (!CollectionUtils.isEmpty(item)) {
      if (items == null) {
        items = new ArrayList<T>();
      }
      if (index < 0 || index > items.size()) {
        return false;
      }
      items.addAll(index, item);
      notifyItemRangeInserted(toAdapterPosition(index), item.size());
      return true;
    }
    return false;
  }

  public boolean removeItemAt(int index) {
    if (index >= 0 && index < items.size()) {
      items.remove(index);
      notifyItemRemoved(toAdapterPosition(index));
      return true;
    }
    return false;
  }

  public boolean removeItem(RuleItem key) {
    // indexOf gives -1 for a missing item, which removeItemAt rejects, returning false.
    return items != null ? removeItemAt(items.indexOf(key)) : false;
  }

  public final boolean removeItemRange(int positionStart, int itemCount) {
    if (items == null
        || positionStart < 0
        || (positionStart + itemCount) > items.size()) {
      return false;
    }
    // Builds a new list from the parts before and after the range, e.g. start 2 and count 3 on 7
    // items keeps items 0, 1, 5 and 6; the field then refers to that new list.
    List<T> head = items.subList(0, positionStart);
    List<T> tail = items.subList(positionStart + itemCount, items.size());
    items = new ArrayList<T>(head);
    items.addAll(tail);
    notifyItemRangeRemoved(toAdapterPosition(positionStart), itemCount);
    return true;
  }

  public final boolean clearItems(boolean animated) {
    if (items == null) {
      return false;
    }
    int count = items.size();
    items.clear();
    if (animated) {
      // Uses the count taken before clearing, since the list is already empty here.
      notifyItemRangeRemoved(toAdapterPosition(0), count);
    } else {
      notifyDataSetChanged();
    }
    return true;
  }

  public final boolean replaceItem(int index, T item) {
    if (items == null || index < 0 || index >= items.size()) {
      return false;
    }
    if (items.get(index) != item) {
      items.set(index, item);
    }
    // Notifies even when the same instance is passed, so the row is rebound.
    notifyItemChanged(toAdapterPosition(index));
    return true;
  }

  /**
   * Identity here; SectionedListAdapter adds the header count.
   */
  public int toAdapterPosition(int index) {
    return index;
  }

  public List<T> getItems() {
    return items;
  }
}
