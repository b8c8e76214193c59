package com.brarofen.nirvana.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Defers {@link #loadData()} by posting it to the content view once the view has been set up.
 */
public abstract class AsyncLoadFragment extends NirvanaFragment {

  protected View contentView;
  boolean loadPending = false;
  protected boolean visibleToUser = true;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The content view is kept when the view is recreated. It is detached from its old parent
    // first, because a view can have only one parent.
    if (contentView == null) {
      contentView = super.onCreateView(inflater, container, savedInstanceState);
    } else {
      ViewGroup parent = (ViewGroup) contentView.getParent();
      if (parent != null) {
        parent.removeView(contentView);
      }
    }
    return contentView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    reportPageView();
    // post the data load so it runs later on the view's queue
    contentView.post(new Runnable() {
      @Override
      public void run() {
        if (isVisibleToUser()) {
          loadData();
        } else {
          loadPending = true;
        }
      }
    });
  }

  public final void setVisibleToUser(boolean visibleToUser) {
    this.visibleToUser = visibleToUser;
    // The flag is cleared before loading, so one pending request leads to at most one load.
    if (visibleToUser && loadPending) {
      loadPending = false;
      loadData();
    }
  }

  protected void reportPageView() {
    // to be overriden
  }

  protected abstract void loadData();

  protected boolean isVisibleToUser() {
    return visibleToUser;
  }
}
