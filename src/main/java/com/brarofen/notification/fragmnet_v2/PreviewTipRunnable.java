/*
 * Shows the preview tip next to a list row's preview icon once its posted delay has passed. A
 * TipsHelper is anchored in the activity's window frame, using the icon's on-screen rect.
 */
package com.brarofen.notification.fragmnet_v2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.notification.R;
import com.brarofen.notification.util.TipsHelper;

class PreviewTipRunnable implements Runnable {
  final InboxScrollPreviewListener scrollListener;
  final View previewIcon;
  final View itemView;

  PreviewTipRunnable(InboxScrollPreviewListener listener, View previewIcon, View itemView) {
    this.scrollListener = listener;
    this.previewIcon = previewIcon;
    this.itemView = itemView;
  }

  @Override
  public void run() {
    Rect targetRect = new Rect();
    previewIcon.getGlobalVisibleRect(targetRect);
    // Grows the icon's rect by 10 px on every side so the tip frames it with a margin. For
    // example, a rect of 100,200,140,240 becomes 90,190,150,250.
    targetRect.left -= 10;
    targetRect.top -= 10;
    targetRect.right += 10;
    targetRect.bottom += 10;
    TipsHelper.Direction d = TipsHelper.Direction.RIGHT;
    // The comparison uses the padded right edge, so an icon whose grown rect ends before x 420
    // gets LEFT instead of RIGHT.
    if (targetRect.right < 420) {
      d = TipsHelper.Direction.LEFT;
    }
    // The fragment may have been detached during the delay, and then there is no activity to host
    // the tip.
    if (!scrollListener.inboxFragment.isAdded() || scrollListener.inboxFragment.getActivity() == null) {
      return;
    }
    TipsHelper helper = new TipsHelper(
        (ViewGroup) scrollListener.inboxFragment.getActivity()
            .findViewById(R.id.window_frame));
    helper.show(
        itemView.findViewById(R.id.preview_icon),
        scrollListener.inboxFragment.getString(R.string.inbox_tips_preview),
        d,
        null,
        targetRect);
  }

}
