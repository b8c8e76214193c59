/*
 * Draws a divider strip above or below each RecyclerView item and reserves matching space for it.
 * createDivider supplies the spec for each item from its view type and adapter position.
 * getItemOffsets passes that spec to applyOffsets, which opens a gap of spec.size on the chosen
 * side, and onDraw paints the drawable into the same gap across the list's padded width. As
 * written, every item gets an 8dp bottom divider. Subclasses can override createDivider or
 * applyOffsets, and a null or invisible spec leaves an item with no gap and no divider.
 */
package com.brarofen.notification.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.notification.R;
import com.brarofen.notification.util.DisplayUtil;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  @Override
  public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    final int childCount = parent.getChildCount();
    final int start = parent.getPaddingLeft();
    final int end = parent.getWidth() - parent.getPaddingRight();

    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(child);
      if (position < 0 || position > parent.getAdapter().getItemCount()) continue;
      DividerSpec divider = createDivider(parent.getAdapter().getItemViewType(position), position);
      // A null spec skips drawing for this child only.
      if (divider == null) continue;
      if (!divider.visible || divider.size <= 0 || divider.drawable == null) continue;
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();
      int top = 0;
      if (divider.direction == Direction.TOP) {
        // Example: child top 200, top margin 4 and size 16 give a strip from 180 to 196, just
        // above the margin.
        top = child.getTop() - layoutParams.topMargin - divider.size;
      } else if (divider.direction == Direction.BOTTOM) {
        top = child.getBottom() + layoutParams.bottomMargin;
      }
      final int bottom = top + divider.size;
      divider.drawable.setBounds(start, top, end, bottom);
      divider.drawable.draw(canvas);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    if (position < 0 || position > parent.getAdapter().getItemCount()) return;
    applyOffsets(outRect, view, parent, state, parent.getAdapter().getItemViewType(position), position);
  }

  protected void applyOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state, int itemType, int position) {
    DividerSpec divider = createDivider(itemType, position);
    // A direction that is neither TOP nor BOTTOM leaves outRect as it was passed in.
    if (divider == null || !divider.visible || divider.size <= 0) return;
    if (divider.direction == Direction.TOP) {
      outRect.set(0, divider.size, 0, 0);
    } else if (divider.direction == Direction.BOTTOM) {
      outRect.set(0, 0, 0, divider.size);
    }
  }

  protected DividerSpec createDivider(int itemType, int position) {
    // The drawable comes from a color resource, so it fills whatever bounds onDraw sets on it.
    return new DividerSpec((int)DisplayUtil.dpToPx(GlobalConfig.getAppContext(), 8.0F), GlobalConfig.getAppContext().getResources().getDrawable(R.color.grey_96));
  }

  /**
   * size is in pixels, and visible set to false suppresses both the gap and the drawing.
   */
  public static class DividerSpec {
    public int size;
    public boolean visible;
    public Drawable drawable;
    public Direction direction;

    public DividerSpec(int size, boolean visible, Drawable drawable, Direction direction) {
      this.size = size;
      this.visible = visible;
      this.drawable = drawable;
      this.direction = direction;
    }

    /**
     * Shortcut for a visible divider below the item.
     */
    public DividerSpec(int size, Drawable drawable) {
      this(size, true, drawable, Direction.BOTTOM);
    }
  }

  public static enum Direction {
    TOP,
    BOTTOM,
  }
}
