/*
 * Draws a count inside a white circle with a coloured ring, with a unit label to the right of the
 * number. The constructor binds colours and sizes from resources and builds the four paints from
 * them, so those values are fixed from creation on. setNumber changes only the count and asks for
 * a redraw. onDraw sizes both circles from the view's width alone and centres the number
 * vertically by its font metrics.
 */
package com.brarofen.notification.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.brarofen.notification.R;

public class InboxClearButton extends View {

  @BindColor(R.color.ni_color_primary) int numberColor;
  @BindColor(R.color.ni_color_primary) int unitColor;
  @BindColor(R.color.white) int circleColor;
  @BindColor(R.color.ni_color_primary) int edgeColor;
  @BindDimen(R.dimen.inbox_header_circle_edge_width) int edgeWidth;
  @BindDimen(R.dimen.inbox_header_number_size) int numberSize;
  @BindDimen(R.dimen.inbox_header_unit_size) int unitSize;
  @BindDimen(R.dimen.inbox_header_unit_margin) int unitMargin;
  @BindString(R.string.inbox_header_unit) String unitText;

  private Paint circlePaint;
  private Paint edgePaint;
  private Paint numberPaint;
  private Paint unitPaint;
  /**
   * Starts at 0, so 0 is drawn until setNumber is called.
   */
  private int number = 0;

  public InboxClearButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Must come before the paints below, which read the bound colour and size fields; those are
    // still 0 or null until this runs.
    ButterKnife.bind(this);

    circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    circlePaint.setColor(circleColor);
    circlePaint.setStyle(Paint.Style.FILL);

    edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    edgePaint.setColor(edgeColor);
    edgePaint.setStyle(Paint.Style.STROKE);
    edgePaint.setStrokeWidth(edgeWidth);

    numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    numberPaint.setTextSize(numberSize);
    numberPaint.setColor(numberColor);
    numberPaint.setTextAlign(Paint.Align.CENTER);

    unitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    unitPaint.setTextSize(unitSize);
    unitPaint.setColor(unitColor);
    unitPaint.setTextAlign(Paint.Align.CENTER);
  }

  /**
   * The value is drawn as given, including a minus sign for negative numbers.
   */
  public void setNumber(int number) {
    this.number = number;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();
    int centerX = width / 2;
    int centerY = height / 2;

    // With width 100 and edgeWidth 4, the fill radius is 46 and the ring's centre radius is 48, so
    // a stroke 4 wide spans 46 to 50. The ring covers the rim of the fill and reaches the view's
    // edge; height is not used.
    canvas.drawCircle(centerX, centerY, width / 2 - edgeWidth, circlePaint);
    canvas.drawCircle(centerX, centerY, width / 2 - edgeWidth / 2, edgePaint);

    // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
    // centerY; for example, ascent -30 and descent 8 put the baseline at centerY + 11.
    canvas.drawText(String.valueOf(number), centerX,
        centerY - (numberPaint.ascent() + numberPaint.descent()) / 2,
        numberPaint);
    // Centres the unit one unitMargin past the number's right edge: half the number's width, plus
    // the margin, plus half the unit's width.
    float unitX = centerX + numberPaint.measureText(String.valueOf(number)) / 2
        + unitMargin + unitPaint.measureText(unitText) / 2;
    // Integer division: number size 40 and unit size 16 drop the unit 12 px, then the centring
    // term is subtracted.
    float unitY = centerY +  (numberSize / 2) - (unitSize / 2)
        - (unitPaint.ascent() + unitPaint.descent()) / 2;
    canvas.drawText(unitText, unitX, unitY, unitPaint);
  }
}
