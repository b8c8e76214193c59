/*
 * Draws card backgrounds behind grouped list items, so each run of same-type rows looks like one
 * card. getItemType sorts each item into header, middle, footer, total or ignore. getItemOffsets
 * adds top padding above headers and bottom padding below footers, and onDraw stretches the
 * matching drawable into that padding and sideways by horizontalPadding. onDrawOver then draws a
 * divider line under headers and middle rows, on top of the item content. The bounds include each
 * child's translation and the drawable takes the child's alpha, so backgrounds follow item
 * animations.
 */
package com.brarofen.notification.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.adapter.SectionedListAdapter;

public class InboxItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * All items share these drawables, so bounds and alpha are set again before each draw.
   */
  private final Drawable headerDrawable;
  private final Drawable footerDrawable;
  private final Drawable middleDrawable;
  private final Drawable totalDrawable;
  private final Paint dividerPaint;
  private final int horizontalPadding;
  private final int topPadding;
  private final int bottomPadding;

  public InboxItemDecoration(Context context) {
    Resources resources = context.getResources();
    headerDrawable = resources.getDrawable(R.drawable.bg_card_header);
    footerDrawable = resources.getDrawable(R.drawable.bg_card_footer);
    middleDrawable = resources.getDrawable(R.drawable.bg_card_content);
    totalDrawable = resources.getDrawable(R.drawable.bg_card_total);
    horizontalPadding = resources.getDimensionPixelOffset(R.dimen.card_horizontal_padding);
    topPadding = resources.getDimensionPixelOffset(R.dimen.card_top_padding);
    bottomPadding = resources.getDimensionPixelOffset(R.dimen.card_bottom_padding);

    dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dividerPaint.setColor(resources.getColor(R.color.ni_color_divider));
    dividerPaint.setStyle(Paint.Style.STROKE);
    dividerPaint.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.ni_divider_height));
  }


  @Override
  public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    final int childCount = parent.getChildCount();

    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(child);
      if (position < 0 || position > parent.getAdapter().getItemCount()) continue;
      Type type = getItemType(parent, child);
      Rect rect = getTranslatedBounds(child);
      // A child alpha of 0.5 maps to 127 on the drawable's scale of 0 to 255.
      int alpha = (int)(child.getAlpha() * 255);
      switch (type) {
        case HEADER:
          // The header background starts topPadding above the item and fills the gap that
          // getItemOffsets reserved.
          headerDrawable.setBounds(rect.left - horizontalPadding, rect.top - topPadding,
              rect.right + horizontalPadding, rect.bottom);
          headerDrawable.setAlpha(alpha);
          headerDrawable.draw(canvas);
          break;
        case MIDDLE:
          middleDrawable.setBounds(rect.left - horizontalPadding, rect.top,
              rect.right + horizontalPadding, rect.bottom);
          middleDrawable.setAlpha(alpha);
          middleDrawable.draw(canvas);
          break;
        case FOOTER:
          // The footer background reaches bottomPadding below the item, into its reserved gap.
          footerDrawable.setBounds(rect.left - horizontalPadding, rect.top,
              rect.right + horizontalPadding, rect.bottom + bottomPadding);
          footerDrawable.setAlpha(alpha);
          footerDrawable.draw(canvas);
          break;
        case TOTAL:
          // A total item is drawn as a whole card on its own, so it takes both paddings.
          totalDrawable.setBounds(rect.left - horizontalPadding, rect.top - topPadding,
              rect.right + horizontalPadding, rect.bottom + bottomPadding);
          totalDrawable.setAlpha(alpha);
          totalDrawable.draw(canvas);
          break;
      }
    }
  }

  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(child);
      if (position < 0 || position > parent.getAdapter().getItemCount()) continue;
      Type type = getItemType(parent, child);
      Rect rect = getTranslatedBounds(child);
      // Footer, total and ignored items get no divider, so a card's footer row has no line under
      // it.
      switch (type) {
        case HEADER:
          canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, dividerPaint);
          break;
        case MIDDLE:
          canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, dividerPaint);
          break;
      }
    }
  }


  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    if (position < 0 || position > parent.getAdapter().getItemCount()) return;
    Type type = getItemType(parent, view);
    // IGNORE matches no case and leaves outRect unchanged.
    switch (type) {
      case HEADER:
        outRect.set(0, topPadding, 0, 0);
        break;
      case MIDDLE:
        outRect.set(0, 0, 0, 0);
        break;
      case FOOTER:
        outRect.set(0, 0, 0, bottomPadding);
        break;
      case TOTAL:
        outRect.set(0, topPadding, 0, bottomPadding);
        break;
    }
  }

  /**
   * The checks run in order. Adapter section header and footer types, and type 5, are ignored.
   * Types 7 and 9 are totals, and type 0 starts a card. Any other type is a middle row, unless it
   * is the last item or the next item's type differs, which makes it the card's footer. Example:
   * for types the adapter does not flag, the types 0, 3, 3, 8 give header, middle, footer, footer.
   */
  protected Type getItemType(RecyclerView parent, View child) {
    int position = parent.getChildAdapterPosition(child);
    int itemType = parent.getAdapter().getItemViewType(position);
    if (SectionedListAdapter.isHeaderViewType(itemType)) return Type.IGNORE;
    if (SectionedListAdapter.isFooterViewType(itemType)) return Type.IGNORE;
    if (itemType == 5) return Type.IGNORE;
    if (itemType == 7 || itemType == 9)
      return Type.TOTAL;

    if (itemType == 0) return Type.HEADER;
    return (position + 1 == parent.getAdapter().getItemCount() || parent.getAdapter().getItemViewType(position + 1) != itemType) ? Type.FOOTER : Type.MIDDLE;
  }

  /**
   * Layout bounds shifted by the current translation and truncated to whole pixels.
   */
  private static Rect getTranslatedBounds(View view) {
    int translationX = (int)view.getTranslationX();
    int translationY = (int)view.getTranslationY();
    return new Rect(view.getLeft() + translationX, view.getTop() + translationY,
        view.getRight() + translationX, view.getBottom() + translationY);
  }

  protected enum Type {
    HEADER, MIDDLE, FOOTER, TOTAL, IGNORE
  }
}
