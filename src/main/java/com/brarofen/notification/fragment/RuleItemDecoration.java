/*
 * Draws a one-pixel divider under the last row of each group of rule rows in a RecyclerView.
 * getItemType classifies a row from its own view type and the next row's: type 3 opens a group and
 * type 4 continues it, while a following type 3, a type 5, a section footer or the end of the list
 * closes it. Only rows that close a group, TOTAL or FOOTER, get the line, which is drawn at the
 * row's translated bottom edge so it moves with animated rows.
 */
package com.brarofen.notification.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.adapter.SectionedListAdapter;

public class RuleItemDecoration extends RecyclerView.ItemDecoration {

  public enum Type {
    HEADER,
    MIDDLE,
    FOOTER,
    TOTAL,
    IGNORE
  }

  protected final Paint paint;

  public RuleItemDecoration(Context context) {
    Resources resources = context.getResources();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(resources.getColor(R.color.ni_color_divider));
    paint.setStyle(Paint.Style.STROKE);
    // A stroke width of 1 is measured in pixels, not dp.
    paint.setStrokeWidth(1);
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView parentView, RecyclerView.State state) {
    int count = parentView.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = parentView.getChildAt(i);
      int position = parentView.getChildAdapterPosition(child);
      // Rows without an adapter position, such as -1 while a row is being removed, are skipped.
      if (position < 0 || position > parentView.getAdapter().getItemCount()) {
        continue;
      }
      Type type = getItemType(parentView, child);
      Rect bounds = getTranslatedBounds(child);
      switch (type) {
        case TOTAL:
        case FOOTER:
          canvas.drawLine(bounds.left, bounds.bottom, bounds.right, bounds.bottom, paint);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Returns the layout bounds shifted by the view's current translation, truncated to whole
   * pixels; for example, top 100 with translationY 12.7 gives top 112.
   */
  protected static Rect getTranslatedBounds(View view) {
    int translationX = (int) view.getTranslationX();
    int translationY = (int) view.getTranslationY();
    return new Rect(
        view.getLeft() + translationX,
        view.getTop() + translationY,
        view.getRight() + translationX,
        view.getBottom() + translationY);
  }

  protected Type getItemType(RecyclerView parent, View view) {
    int position = parent.getChildAdapterPosition(view);
    int viewtype = parent.getAdapter().getItemViewType(position);
    if (SectionedListAdapter.isHeaderViewType(viewtype)
        || SectionedListAdapter.isFooterViewType(viewtype)) {
      return Type.IGNORE;
    }
    if (viewtype == 5) {
      return Type.IGNORE;
    }

    // Example: view types 3, 4, 4, 5 give HEADER, MIDDLE, FOOTER, IGNORE, and a 3 followed by
    // another 3 gives TOTAL.
    boolean last = position + 1 == parent.getAdapter().getItemCount();
    int nextViewType = last ? -1 : parent.getAdapter().getItemViewType(position + 1);
    // view types 3 and 4 start and continue a group; 5 and section footers close it
    switch (viewtype) {
      case 3:
        return (last || nextViewType == 3
            || nextViewType == 5
            || SectionedListAdapter.isFooterViewType(nextViewType))
            ? Type.TOTAL
            : Type.HEADER;
      case 4:
        return (last || nextViewType == 3
            || nextViewType == 5
            || SectionedListAdapter.isFooterViewType(nextViewType))
            ? Type.FOOTER
            : Type.MIDDLE;
    }

    return Type.IGNORE;
  }
}
