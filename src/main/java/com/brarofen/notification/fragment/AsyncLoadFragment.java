/*
 * Base fragment that inflates its layout once and reuses the same view when the fragment's view is
 * recreated, then defers data loading. onActivityCreated calls the onViewReady hook and posts a
 * DeferredLoadTask to the content view. setVisibleToUser runs loadData when a load is pending and
 * the fragment has just become visible. Subclasses supply the layout id and loadData.
 */
package com.brarofen.notification.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.notification.app.NIApp;

public abstract class AsyncLoadFragment extends Fragment {

  boolean pendingLoad = false;
  protected boolean visibleToUser = true;
  protected View contentView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (null == contentView) {
      contentView = inflater.inflate(getLayoutResId(), container, false);
    } else {
      // A reused view may still be attached to its old container; detaching it lets the new
      // container add it without the error Android raises for a view that already has a parent.
      ViewGroup p = (ViewGroup) contentView.getParent();
      if (null != p) {
        p.removeView(contentView);
      }
    }
    return contentView;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    onViewReady();

    contentView.post(new DeferredLoadTask(this));
  }

  @Override public void onDestroy() {
    super.onDestroy();
    NIApp.getRefWatcher().watch(this);
  }

  public final void setVisibleToUser(boolean visibleToUser) {
    this.visibleToUser = visibleToUser;
    // 当visibleToUser为false时，pendingLoad是无效的
    if (visibleToUser && pendingLoad) {
      // Cleared before loadData, so the pending load runs only once.
      pendingLoad = false;
      loadData();
    }
  }

  protected abstract int getLayoutResId();

  protected void onViewReady() {
  }

  protected abstract void loadData();

  protected boolean isVisibleToUser() {
    return visibleToUser;
  }
}
