/*
 * Draws the see-through hole of the tip overlay. When a mask rect is set, onDraw clears a rounded
 * rectangle with a corner radius of 20 inside the rect, so the content beneath shows through the
 * view's background. Every constructor switches the view to a software layer on API 11 and later,
 * so the CLEAR transfer mode erases pixels in the view's own offscreen buffer.
 */
package com.brarofen.notification.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class TipsMask extends View {
  Rect maskRect;

  /**
   * The rect is stored as given, so later changes by the caller show up on the next draw. This
   * setter does not invalidate the view.
   */
  public void setMask(Rect mask) {
    this.maskRect = mask;
  }

  public TipsMask(Context context) {
    super(context);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  public TipsMask(Context context, AttributeSet attrs) {
    super(context, attrs);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  public TipsMask(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  public TipsMask(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (maskRect != null) {
      Paint sPaint;
      //设置画笔透明度为0，完全透明
      sPaint = new Paint();
      sPaint.setAlpha(0);
      sPaint.setColor(Color.TRANSPARENT);
      sPaint.setStyle(Paint.Style.FILL);
      sPaint.setMaskFilter(null);
      // With CLEAR, the paint's colour and alpha do not matter: every covered pixel becomes fully
      // transparent, including the background already drawn.
      sPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

      //设置点击区域为透明区域
      sPaint.setAntiAlias(true);
      // The rect is in this view's coordinates; TipsHelper supplies it already shifted up by the
      // status bar height.
      canvas.drawRoundRect(new RectF(maskRect), 20F, 20F, sPaint);
    }
  }
}
