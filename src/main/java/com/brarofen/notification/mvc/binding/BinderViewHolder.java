/*
 * RecyclerView holder that maps view ids inside a row to IdBinders and applies all of them when an
 * item is bound. On construction it wraps the row in an AQuery and registers a fixed set of
 * default binders. Each binder is kept only if the layout contains its view id. A binder added for
 * an id that already has one is chained through CompositeBinder, while setBinder replaces the old
 * one. bind and unbind walk the map, look up each view again by id, and skip views that are
 * absent.
 */
package com.brarofen.notification.mvc.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.androidquery.AQuery;
import com.brarofen.notification.mvc.binder.text.ActionButtonBinder;
import com.brarofen.notification.mvc.binder.text.CardActionBinder;
import com.brarofen.notification.mvc.binder.text.DescriptionBinder;
import com.brarofen.notification.mvc.binder.text.IconBinder;
import com.brarofen.notification.mvc.binder.text.MetaBinder;
import com.brarofen.notification.mvc.binder.text.QueryCardBinder;
import com.brarofen.notification.mvc.binder.text.SubActionButtonBinder;
import com.brarofen.notification.mvc.binder.text.SubActionsBinder;
import com.brarofen.notification.mvc.binder.text.SubtitleBinder;
import com.brarofen.notification.mvc.binder.text.TitleViewBinder;
import com.brarofen.notification.mvc.model.RuleItem;

public class BinderViewHolder extends RecyclerView.ViewHolder implements Binder2 {
  private final SparseArray<IdBinder> binderMap;
  private final AQuery query;
  /**
   * Each holder gets fresh instances, because some of these binders, such as SubActionsBinder,
   * keep per-view state.
   */
  private final IdBinder[] binders = { new TitleViewBinder(), new SubtitleBinder(),
      new DescriptionBinder(), new MetaBinder(), new IconBinder(), new CardActionBinder(),
      new ActionButtonBinder(), new SubActionButtonBinder(), new SubActionsBinder() };

  public BinderViewHolder(View view) {
    super(view);
    query = new AQuery(view);
    binderMap = new SparseArray<IdBinder>();
    registerDefaults();
  }

  public BinderViewHolder addBinder(IdBinder binder) {
    putBinder(binder.getViewId(), binder);
    return this;
  }

  public BinderViewHolder setBinder(int viewId, IdBinder binder) {
    // Removing first makes putBinder store the new binder alone instead of combining it with the
    // old one.
    binderMap.remove(viewId);
    putBinder(viewId, binder);
    return this;
  }

  public BinderViewHolder removeBinder(int viewId) {
    binderMap.remove(viewId);
    return this;
  }

  /**
   * Registers the binder only when query.id(id).isExist() holds; otherwise the binder is dropped and
   * this is still returned.
   */
  public BinderViewHolder putBinder(int id, IdBinder binder) {
    if (query.id(id).isExist()) {
      // Card binders receive this holder's AQuery before they are stored.
      if (binder instanceof QueryCardBinder) {
        ((QueryCardBinder) binder).setQuery(query);
      }
      IdBinder originBinder = binderMap.get(id);
      if (originBinder != null) {
        // Chained binders run in registration order: the existing binder binds first and the new
        // one second.
        binderMap.put(id, CompositeBinder.combine(id, originBinder, binder));
      } else {
        binderMap.put(id, binder);
      }
    }
    return this;
  }

  public void bindItem(RuleItem item) {
    bind(itemView, item);
  }

  public void unbindItem() {
    unbind(itemView);
  }

  @Override
  public void bind(View view, RuleItem model) {
    for (int i = 0; i < binderMap.size(); i++) {
      final int id = binderMap.keyAt(i);
      IdBinder binder = binderMap.get(id);
      View boundView = query.id(id).getView();
      if (boundView != null) {
        binder.bind(boundView, model);
      }
    }
  }

  @Override
  public void unbind(View view) {
    for (int i = 0; i < binderMap.size(); i++) {
      final int id = binderMap.keyAt(i);
      IdBinder binder = binderMap.get(id);
      View boundView = query.id(id).getView();
      if (boundView != null) {
        binder.unbind(boundView);
      }
    }
  }

  private void registerDefaults() {
    for (IdBinder binder : binders) {
      addBinder(binder);
    }
  }

}
