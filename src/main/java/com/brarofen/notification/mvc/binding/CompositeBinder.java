/*
 * Runs two binders on the same view as one, so a single view id can carry several binders. bind
 * calls first, then second. unbind runs them in reverse, so the later binder is undone before the
 * earlier one. combine folds its arguments left to right, so A, B, C becomes
 * Composite(Composite(A, B), C) and binds A, B, C in that order.
 */
package com.brarofen.notification.mvc.binding;

import android.view.View;

import com.brarofen.notification.mvc.model.RuleItem;

public class CompositeBinder implements IdBinder {

  private final int viewId;
  private final IdBinder first;
  private final IdBinder second;

  private CompositeBinder(int viewId, IdBinder first, IdBinder second) {
    this.viewId = viewId;
    this.first = first;
    this.second = second;
  }

  @Override
  public int getViewId() {
    return viewId;
  }

  @Override
  public void bind(View view, RuleItem model) {
    first.bind(view, model);
    second.bind(view, model);

  }

  @Override
  public void unbind(View view) {
    second.unbind(view);
    first.unbind(view);
  }

  public static IdBinder combine(int viewId, IdBinder... binders) {
    IdBinder binder = null;
    // A null array gives null, and a single binder is returned unwrapped.
    if (binders == null) {
      return binder;
    } else if (binders.length == 1) {
      binder = binders[0];
    } else {
      binder = new CompositeBinder(viewId, binders[0], binders[1]);
      for (int i = 2; i < binders.length; i++) {
        binder = new CompositeBinder(viewId, binder, binders[i]);
      }
    }
    return binder;
  }

}
