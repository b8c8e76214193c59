/*
 * Draws a horizontal strip above or below each RecyclerView row and reserves the same space in
 * that row's offsets. Both onDraw and getItemOffsets turn a child into its adapter position and
 * view type, then ask getDecorationSpec for a DecorationSpec. The spec gives whether to draw, how
 * thick the strip is, which drawable to use and which side it goes on. By default the strip is 8dp
 * of grey_96, themed through ThemeUtils when a theme name is set. Subclasses can return per-row
 * specs, or null to leave a row undecorated.
 */
package com.brarofen.nirvana.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.nirvana.R;
import com.brarofen.nirvana.theme.ThemeUtils;
import com.brarofen.nirvana.utils.DisplayUtils;

public class BaseItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * A null or empty value makes getDecorationSpec use the plain resource drawable instead of the
   * themed one.
   */
  protected String themeName;

  public BaseItemDecoration() {}

  public BaseItemDecoration(String themeName) {
    this.themeName = themeName;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // The strip spans the parent's content width between its left and right padding, whatever the
    // child's own width.
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(child);
      // Children without an adapter position report a negative value and are skipped.
      if (position < 0 || position > parent.getAdapter().getItemCount()) continue;
      DecorationSpec spec = getDecorationSpec(
          parent.getAdapter().getItemViewType(position), position);
      // A null spec skips drawing for this child only.
      if (spec == null) continue;
      if (spec.enabled && spec.size > 0 && spec.drawable != null) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top;
        if (spec.direction == Direction.TOP) {
          // For TOP the strip ends at the child's top margin edge: a child top of 100, a topMargin
          // of 4 and a size of 8 give bounds from 88 to 96.
          top = child.getTop() - params.topMargin - spec.size;
        } else if (spec.direction == Direction.BOTTOM) {
          top = child.getBottom() + params.bottomMargin;
        } else {
          top = 0;
        }
        int bottom = top + spec.size;
        spec.drawable.setBounds(left, top, right, bottom);
        spec.drawable.draw(c);
      }
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    if (position < 0 || position > parent.getAdapter().getItemCount()) return;
    computeOffsets(outRect, view, parent, state, parent.getAdapter().getItemViewType(position), position);
  }

  protected void computeOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state,
                                int viewType, int position) {
    DecorationSpec spec = getDecorationSpec(viewType, position);

    if (spec == null) return;

    // Only TOP and BOTTOM reserve space. Unlike drawing, offsets do not need a drawable, and a
    // disabled or zero-size spec leaves outRect unchanged.
    if (spec.enabled && spec.size > 0) {
      if (spec.direction == Direction.TOP) {
        outRect.set(0, spec.size, 0, 0);
      } else if (spec.direction == Direction.BOTTOM) {
        outRect.set(0, 0, 0, spec.size);
      }
    }
  }


  // subClass will override it
  protected DecorationSpec getDecorationSpec(int viewType, int position) {
    // The dp value is cast to int, so fractional pixels are truncated. A new spec and drawable
    // lookup is made on every call, once per child per pass.
    if (TextUtils.isEmpty(themeName)) {
      return new DecorationSpec(
          (int) DisplayUtils.dpToPx(GlobalConfig.getAppContext(), 8.0F),
          GlobalConfig.getAppContext().getResources().getDrawable(R.color.grey_96));
    }
    return new DecorationSpec(
        (int) DisplayUtils.dpToPx(GlobalConfig.getAppContext(), 8.0F),
        ThemeUtils.getThemedDrawable(R.color.grey_96, themeName));
  }
}
