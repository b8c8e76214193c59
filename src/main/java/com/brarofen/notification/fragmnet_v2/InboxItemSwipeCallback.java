/*
 * Swipe-to-dismiss handling for inbox rows. Drag reordering is disabled and only rows of view type
 * 1 can be swiped. A swiped row is removed from the adapter and then deleted from the notification
 * repository.
 */
package com.brarofen.notification.fragmnet_v2;

import android.support.v7.widget.RecyclerView;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.mvc.model.RuleItem;

class InboxItemSwipeCallback extends android.support.v7.widget.helper.ItemTouchHelper.SimpleCallback {
  final InboxListFragment fragment;

  InboxItemSwipeCallback(InboxListFragment fragment, int dragDirs, int swipeDirs) {
    super(dragDirs, swipeDirs);
    this.fragment = fragment;
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return false;
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    return false;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
    int adapterPosition = viewHolder.getAdapterPosition();
    // Adapter positions include non-data rows, so the position is mapped to a data index and
    // checked against the data count before the items are indexed.
    int position = fragment.adapter.toDataIndex(adapterPosition);
    if (position < fragment.adapter.getDataCount()) {
      RuleItem item = fragment.adapter.getItems().get(position);
      ((NotificationListAdapter) fragment.adapter).removeNotification(item);
      NIApp.getAppState()
          .getService(NotificationRepository.class)
          .deleteNotification(item.notification)
          .subscribe();
    }
  }

  @Override
  public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // Only data rows (view type 1) can be swiped away.
    if (viewHolder.getItemViewType() == 1) {
      return super.getSwipeDirs(recyclerView, viewHolder);
    }
    return 0;
  }

}
