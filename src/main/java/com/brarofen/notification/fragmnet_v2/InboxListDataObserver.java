/*
 * Keeps the inbox list's empty state in step with its adapter: a full change and each range
 * change, insert or remove call updateEmptyState, ignoring the positions and counts passed in.
 */
package com.brarofen.notification.fragmnet_v2;

import android.support.v7.widget.RecyclerView;

class InboxListDataObserver extends RecyclerView.AdapterDataObserver {
  final InboxListFragment fragment;

  InboxListDataObserver(InboxListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onChanged() {
    fragment.updateEmptyState();
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount) {
    fragment.updateEmptyState();
  }

  @Override
  public void onItemRangeInserted(int positionStart, int itemCount) {
    fragment.updateEmptyState();
  }

  @Override
  public void onItemRangeRemoved(int positionStart, int itemCount) {
    fragment.updateEmptyState();
  }
}
