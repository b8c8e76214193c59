/*
 * Arranges children left to right in rows and starts a new row when the next child would pass the
 * padded width. onMeasure and onLayout walk the children in the same order with the same wrap
 * test, so the measured height equals the height the placed rows take. Both spacings come from the
 * AutoWrapLayout styled attributes or from the setters. verticalSpacing separates children within
 * a row, and horizontalSpacing separates one row from the next.
 */
package com.brarofen.notification.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brarofen.notification.R;

public class AutoWrapLayout extends FrameLayout {
  /**
   * Gap in pixels added between neighbouring children on the same row.
   */
  private int verticalSpacing;
  /**
   * Gap in pixels added between one row and the row below it.
   */
  private int horizontalSpacing;

  public AutoWrapLayout(Context context) {
    this(context, null);
  }

  public AutoWrapLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoWrapLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoWrapLayout);
    // Reads the first and second attributes of the styleable as pixel offsets, and each defaults
    // to 0 when unset.
    verticalSpacing = typedArray.getDimensionPixelOffset(0, 0);
    horizontalSpacing = typedArray.getDimensionPixelOffset(1, 0);
    typedArray.recycle();
  }

  public void setVerticalSpacing(int verticalSpacing) {
    this.verticalSpacing = verticalSpacing;
  }

  public void setHorizontalSpacing(int horizontalSpacing) {
    this.horizontalSpacing = horizontalSpacing;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int totalWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    int currentLineWidth = 0, totalHeight = 0, lineHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      // Example: padded width 100, spacing 10 and three children each 40 wide. The line grows to
      // 40, then 90, then 140, which passes 100, so the third child starts a second row at width
      // 40.
      currentLineWidth += currentLineWidth == 0 ? child.getMeasuredWidth() : verticalSpacing + child.getMeasuredWidth();
      // Padding is counted once only. With no children, the height stays 0 and padding is not
      // added.
      totalHeight += i == 0 ? getPaddingTop() + getPaddingBottom() : 0;
      if (currentLineWidth > totalWidth) {
        // The child that overflowed starts the new row. Each finished row adds the tallest height
        // on that row.
        currentLineWidth = child.getMeasuredWidth();
        totalHeight += lineHeight + horizontalSpacing;
        lineHeight = 0;
      }
      lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
    }
    // The last row is still open when the loop ends, so its height is added here.
    totalHeight += lineHeight;

    // Width follows the parent's spec, and height is the sum of the rows.
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), totalHeight);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    final int count = getChildCount();
    final int lLeft = getPaddingLeft();
    final int lRight = r - l - getPaddingRight();

    int curLeft = lLeft;
    int curTop = getPaddingTop();
    int rowHeight = 0;

    for (int i = 0; i < count; ++i) {
      View child = getChildAt(i);
      int childW = child.getMeasuredWidth();
      int childH = child.getMeasuredHeight();

      // Spacing is added only before a child that is not first on its row.
      if (curLeft != lLeft) curLeft += verticalSpacing;
      if (curLeft + childW > lRight) {
        curLeft = lLeft;
        // This matches onMeasure: the row drops by the tallest height on the previous row.
        curTop += rowHeight + horizontalSpacing;
        rowHeight = 0;
      }
      rowHeight = Math.max(rowHeight, childH);
      child.layout(curLeft, curTop, curLeft + childW, curTop + childH);

      curLeft += childW;
    }
  }
}
