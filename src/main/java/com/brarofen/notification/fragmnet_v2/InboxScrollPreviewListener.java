/*
 * Shows the one-time preview tip. When the inbox list comes to rest and tips are still enabled, it
 * scans the visible rows for the first row of view type 1 whose preview icon is visible. It posts
 * a PreviewTipRunnable on that row, then turns the tip off in the fragment and in the shared
 * preferences so it does not show again.
 */
package com.brarofen.notification.fragmnet_v2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;

class InboxScrollPreviewListener extends RecyclerView.OnScrollListener {
  final InboxListFragment inboxFragment;

  InboxScrollPreviewListener(InboxListFragment inboxFragment) {
    this.inboxFragment = inboxFragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE && inboxFragment.showPreviewTips) {
      // While a target time is set but the list has not reached it yet, this waits for a later
      // idle state.
      if (inboxFragment.hasTargetTime() && !inboxFragment.scrolledToTarget) {
        return;
      }
      int c = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
      int count = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
      for (int i = c; i <= count; i++) {
        if (inboxFragment.adapter.getItems() == null) {
          break;
        }
        int dataChild = inboxFragment.adapter.toDataIndex(i);
        // A negative data index means the row maps to no data item, so it is skipped.
        if (dataChild < 0) {
          continue;
        }
        // Once past the end of the data, no later row can match either, so the scan stops.
        if (dataChild >= inboxFragment.adapter.getDataCount()) {
          return;
        }
        if (inboxFragment.adapter.getItems().get(dataChild).viewType != 1) {
          continue;
        }
        View child = recyclerView.getLayoutManager().findViewByPosition(i);
        if (child == null){
          continue;
        }
        View previewIcon = child.findViewById(R.id.preview_icon);
        if (previewIcon != null && previewIcon.getVisibility() == View.VISIBLE) {
          long delay = 200;
          if (inboxFragment.hasTargetTime()) {
            delay = 600;
          }
          child.postDelayed(new PreviewTipRunnable(this, previewIcon, child), delay);

          // The flag is cleared at once rather than when the runnable runs, so idle events during
          // the delay cannot post a second tip.
          inboxFragment.showPreviewTips = false;
          NIApp.getAppState().getPreferences()
              .edit()
              .putBoolean("show_preview_tips", false)
              .apply();
          break;
        }
      }
    }
  }

}
