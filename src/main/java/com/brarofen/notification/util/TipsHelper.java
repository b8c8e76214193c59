/*
 * Overlays a tip on a container view. The overlay is a full-size layer whose mask cuts a rounded
 * hole over a target area, plus a tip bubble placed so that its anchor view points at the centre
 * of an anchor view. Each show measures the anchor's on-screen rect, shifts it up by the status
 * bar height, and places the bubble from the container's measured size. It also replaces any
 * earlier overlay. dismiss removes the overlay at once or after a fade handled by
 * TipsAnimationListener, and clicks on the overlay go to TipsClickListener.
 */
package com.brarofen.notification.util;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.notification.R;

public class TipsHelper {
  private ViewGroup container;
  public Rect targetRect;
  private Callback callback;
  View tipsView;
  /**
   * Subtracted from global rects so they line up with a container that starts below the status
   * bar.
   */
  public final int statusBarHeight;
  /**
   * Captured once at construction, so a later change in the container's position is not reflected.
   */
  private final int parentTop;
  /**
   * Optional hole rectangle for the next show only; addTips clears it after handing it to the
   * mask.
   */
  private Rect maskRect;

  public TipsHelper(ViewGroup container) {
    this.container = container;
    this.parentTop = container.getTop();
    this.statusBarHeight = DisplayUtil.getStatusBarHeight(container.getContext());
  }

  public static interface Callback {
  }

  public enum Direction {
    LEFT(Gravity.LEFT),
    RIGHT(Gravity.RIGHT),
    Center(Gravity.CENTER),
    Bottom(Gravity.BOTTOM),
    ;

    Direction(int gravity) {
      this.gravity = gravity;
    }

    int gravity;
  }

  public void show(View anchorView, String tips, final Direction direction, final Callback callback) {
    // With Direction.Center hasMask is false, so this overload adds no overlay at all.
    show(anchorView, tips, direction, callback, direction != Direction.Center);
  }

  public void show(View anchorView, String tips, final Direction direction, final Callback callback, Rect maskRect) {
    this.maskRect = maskRect;
    if (maskRect != null) {
      // Offsets the caller's Rect in place, so the caller's object changes too. It is expected in
      // global coordinates like the anchor rect.
      this.maskRect.offset(0, -statusBarHeight);
    }
    show(anchorView, tips, direction, callback, direction != Direction.Center);
  }

  public void show(View anchorView, String tips, final Direction direction, final Callback callback, boolean hasMask) {
    this.callback = callback;
    targetRect = new Rect();

    // getGlobalVisibleRect gives screen coordinates, which the offset below converts; for example,
    // a top of 300 with a 75 px status bar becomes 225.
    anchorView.getGlobalVisibleRect(targetRect);
    if (anchorView != null) {
      targetRect.offset(0, -statusBarHeight);
      if (hasMask) {
        addTips(R.layout.view_tips, targetRect, tips, Gravity.TOP | direction.gravity);
      }
    }
  }

  private void addTips(int layoutId, Rect orgRect, String tips, int gravity) {
    // An existing overlay is removed first, so repeated shows do not stack overlays on top of each
    // other.
    FrameLayout tipsContainer = (FrameLayout) container.findViewById(R.id.onboard_tips_container);
    if (tipsContainer != null) {
      container.removeView(tipsContainer);
    }
    tipsContainer = (FrameLayout) LayoutInflater.from(container.getContext())
        .inflate(R.layout.view_tips_container, null);
    tipsContainer.setOnClickListener(new TipsClickListener(this));

    // maskRect applies to this show only. Without one, the hole is cut over this target rect.
    if (maskRect == null) {
      this.maskRect = orgRect;
    }
    TipsMask mask = ((TipsMask) tipsContainer.findViewById(R.id.mask));
    mask.setMask(maskRect);
    this.maskRect = null;

    inflateTips(layoutId, orgRect, tips, gravity, tipsContainer);
    container.addView(tipsContainer);
  }

  private void inflateTips(int layoutId, Rect orgRect, String tips, int gravity, FrameLayout tipsContainer) {
    this.tipsView = LayoutInflater.from(tipsContainer.getContext()).inflate(layoutId, tipsContainer, false);
    View anchor = tipsView.findViewById(R.id.anchor);
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipsView.getLayoutParams();
    // A layout without an anchor view is only centred horizontally, keeping the requested vertical
    // gravity.
    if (anchor == null) {
      layoutParams.gravity = gravity | Gravity.CENTER_HORIZONTAL;
    } else {
      LinearLayout.LayoutParams anchorLayoutParams = ((LinearLayout.LayoutParams) anchor.getLayoutParams());
      int anchorHeight = anchorLayoutParams.height;
      int anchorWidth = anchorLayoutParams.width;
      // The anchor's left margin is its inset from the bubble's edge, and the same value is reused
      // as the right inset when aligning right.
      int margin = anchorLayoutParams.leftMargin;

      int horizontalGravity;
      if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
        anchorLayoutParams.leftMargin = 0;
        anchorLayoutParams.rightMargin = margin;
        anchorLayoutParams.gravity = Gravity.RIGHT;
        anchor.setLayoutParams(anchorLayoutParams);
        // Puts the anchor's centre over the target's centre. For example, container width 1080,
        // target centreX 900, inset 40 and anchor width 30 give rightMargin 1080 - 900 - 40 - 15 =
        // 125.
        layoutParams.rightMargin = container.getMeasuredWidth() - orgRect.centerX() - margin - anchorWidth / 2;
        horizontalGravity = Gravity.RIGHT;
      } else {
        // For example, target centreX 200, inset 40 and anchor width 30 give leftMargin 200 - 40 -
        // 15 = 145.
        layoutParams.leftMargin = orgRect.centerX() - margin - anchorWidth / 2;
        horizontalGravity = Gravity.LEFT;
      }

      int tipsGravity;
      if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
        // Measures from the container's bottom up to the target centre, adjusted by the anchor's
        // bottom margin and half its height; parentTop adds back the container's top offset.
        layoutParams.bottomMargin = container.getMeasuredHeight() - orgRect.centerY() - anchorLayoutParams.bottomMargin - anchorHeight / 2 + parentTop;
        tipsGravity = horizontalGravity | Gravity.BOTTOM;
      } else {
        // Places the bubble just below the target. For example, target bottom 500, anchor top
        // margin 10 and parentTop 0 give topMargin 490.
        layoutParams.topMargin = orgRect.bottom - anchorLayoutParams.topMargin - parentTop;
        tipsGravity = horizontalGravity | Gravity.TOP;
      }
      layoutParams.gravity = tipsGravity;
    }
    tipsView.setLayoutParams(layoutParams);
    tipsContainer.addView(tipsView);

    ((TextView) tipsView.findViewById(R.id.title)).setText(tips);
  }

  public void dismiss(boolean animated, boolean dismissTargetViewOnly) {
    if (container != null) {
      final View tips = container.findViewById(R.id.onboard_tips_container);
      // Returns quietly when no overlay is shown or it is already detached, so dismiss can be
      // called more than once.
      if (tips == null || tips.getParent() == null) {
        return;
      }

      if (!animated) {
        ((ViewGroup) tips.getParent()).removeView(tips);
      } else {
        Animation animation = AnimationUtils.loadAnimation(container.getContext(), android.R.anim.fade_out);
        animation.setAnimationListener(new TipsAnimationListener(this, tips, dismissTargetViewOnly));
        // When true, the whole overlay fades. Otherwise only the bubble from the last show fades,
        // and TipsAnimationListener receives the overlay either way.
        if (dismissTargetViewOnly) {
          tips.startAnimation(animation);
        } else {
          tipsView.startAnimation(animation);
        }
      }
    }
  }
}
